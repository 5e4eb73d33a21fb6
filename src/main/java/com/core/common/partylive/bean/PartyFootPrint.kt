package com.core.common.partylive.bean

import com.core.common.bean.BaseBean
import com.core.common.bean.member.Member
import com.core.common.bean.member.PartyInfo

/**
 * 好友脚印: a friend and the party room they are in.
 */
data class PartyFootPrint(
    var member_info: Member? = null,
    var live_room: PartyInfo? = null
) : BaseBean()
