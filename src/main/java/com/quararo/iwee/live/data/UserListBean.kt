/*
 * A member list result with an is_over flag, message limit data and get_say_hi_notice, which
 * defaults to 0.
 */
package com.quararo.iwee.live.data

import com.core.common.bean.BaseBean

data class UserListBean(
    val is_over: Boolean? =null,
    val member_list: ArrayList<UserListItemBean>? =null,
    val msg_limit: MsgLimitBean? =null,
    val get_say_hi_notice:Int? =0
):BaseBean()
