package com.zaldanor.partyroom.data.msg

import com.core.common.bean.BaseBean

/** A game running in a party room. */
class GameInfo : BaseBean() {
    var game_id: Int? = null
    var name: String? = null
    var content: String? = null
}
