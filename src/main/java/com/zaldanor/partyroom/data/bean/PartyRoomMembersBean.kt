package com.zaldanor.partyroom.data.bean

import com.core.common.bean.BaseBean
import com.core.common.bean.member.Member

/** The members in a party room now (seated or not). */
data class PartyRoomMembersBean(
    var list: MutableList<Member>? = null
) : BaseBean()
