package com.quararo.iwee.live.data

import com.core.common.bean.BaseBean

/** The messaging limit sent with a user list page (UserListBean.msg_limit); every field defaults. */
data class MsgLimitBean(
    val limit: Int? = 0,
    val remain: Int? = 0
) : BaseBean()
