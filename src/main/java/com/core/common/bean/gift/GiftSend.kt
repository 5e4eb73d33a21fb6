package com.core.common.bean.gift

import com.core.common.bean.BaseBean
import com.core.common.bean.member.Member

/**
 * A gift sent from member to target; type says how its effect is played.
 */
class GiftSend : BaseBean() {
    var member: Member? = null
    var target: Member? = null
    var gift: Gift? = null
    var type: GiftType? = null

    enum class GiftType {
        SVGA,
        Mp4
    }
}
