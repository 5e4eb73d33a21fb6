package com.zaldanor.partyroom.data.bean

import com.core.common.bean.BaseBean

/**
 * 派对房信息 (the live_room of a party room).
 */
data class PartyLiveRoomInfoBean(
    var room_name: String? = null,
    var wish_info: PartyLiveWishInfoBean? = null
) : BaseBean()
