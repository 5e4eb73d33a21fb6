package com.zaldanor.partyroom.data.bean

import com.core.common.bean.BaseBean

/** One page of the party room list (the home's party tab). */
data class PartyRoomListBean(
    var list: MutableList<PartyLiveRoomInfoBean>? = null,
    var is_over: Boolean? = null
) : BaseBean()
