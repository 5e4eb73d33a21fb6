package com.business.gift.common.bean

import com.core.common.bean.BaseBean
import com.core.common.bean.gift.Gift
import com.core.common.bean.member.Member

/**
 * A gift entering the float view: who sent which gift to whom.
 */
class GiftEnterAnimBean : BaseBean() {
    var gift: Gift? = null
    var sendMember: Member? = null
    var acceptMember: Member? = null
}
