package com.business.gift.panel.panel

import com.business.gift.panel.bean.GiftResponse
import com.core.common.bean.member.response.GiftProgressBarResponse

/** Loads what the gift panel shows. */
interface GiftPresenter {
    /** Opens the member list when the panel has several possible receivers. */
    fun loadTargetMemberList()

    /** Loads the gift boxes of the scene [loadBy]; [cb] gets null on failure. */
    fun showGiftPanel(loadBy: String?, cb: (GiftResponse?) -> Unit)

    /** Fills the sub panels with the boxes and refreshes the balance. */
    fun onGiftResponse(giftResponse: GiftResponse?)

    /** Loads the coin balance into the panel. */
    fun subscribeRoseCounts()

    fun loadProgressBar(giftId: Int?, giftBoltId: Int?, cb: (GiftProgressBarResponse?) -> Unit)

    // The names GiftBasePanel calls.
    fun loadData() = loadTargetMemberList()
    fun loadGiftBoxes(loadBy: String?, cb: (GiftResponse?) -> Unit) = showGiftPanel(loadBy, cb)
    fun bindGiftBoxes(giftResponse: GiftResponse?) = onGiftResponse(giftResponse)
    fun refreshCoin() = subscribeRoseCounts()
}
