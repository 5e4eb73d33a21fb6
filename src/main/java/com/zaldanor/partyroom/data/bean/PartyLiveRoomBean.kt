package com.zaldanor.partyroom.data.bean

import com.core.common.bean.BaseBean

/**
 * 进入派对房的返回.
 */
data class PartyLiveRoomBean(
    var live_room: PartyLiveRoomInfoBean? = null
) : BaseBean()
