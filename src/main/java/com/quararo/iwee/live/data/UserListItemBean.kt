package com.quararo.iwee.live.data

import com.core.common.bean.BaseBean

/** One member of a user list page (UserListBean.member_list); every field defaults. */
data class UserListItemBean(
    val member_id: String? = null,
    val member_uid: String? = null,
    val nickname: String? = null,
    val avatar: String? = null,
    val age: Int? = 0,
    val nation_flag: String? = null,
    var online_status: Int? = null
) : BaseBean()
