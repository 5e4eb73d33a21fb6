package com.zaldanor.partyroom.data.event

import com.zaldanor.partyroom.data.bean.PartyLiveWishInfoBean

/** The owner's wish in the party room changed (null when cleared). */
class PartyLiveWishRefreshEvent(val wishInfo: PartyLiveWishInfoBean?)
