package com.zaldanor.partyroom.data.bean

import com.core.common.bean.BaseBean

/** The room owner's wish (what they hope to get in the room), shown under the room's name. */
class PartyLiveWishInfoBean : BaseBean() {
    var content: String? = null
}
