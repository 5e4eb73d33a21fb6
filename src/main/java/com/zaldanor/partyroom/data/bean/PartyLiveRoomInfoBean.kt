package com.zaldanor.partyroom.data.bean

import com.core.common.bean.BaseBean
import com.core.common.bean.member.Member
import com.core.common.bean.member.PartyInfo

/**
 * 派对房信息 (the live_room of a party room).
 */
data class PartyLiveRoomInfoBean(
    var room_name: String? = null,
    var wish_info: PartyLiveWishInfoBean? = null,
    var live_id: Int? = null,
    var room_id: Int? = null,
    var mode: Int? = null, // 0 = party room, 1 = cp room
    var room_cover: String? = null,
    var notice: String? = null,
    var total_audience: Int? = null,
    var mic_count: Int? = null, // seats in the room
    var owner_member: Member? = null,
    var live_members: MutableList<Member>? = null, // members on a seat (Member.mic_id, mic_status 1 = mic open)
    var rtc_server: PartyInfo.RtcServer? = null,
    var chat_room_id: String? = null,
    var version: Long? = null // grows with each change of the room: answers and messages can arrive out of order
) : BaseBean()
