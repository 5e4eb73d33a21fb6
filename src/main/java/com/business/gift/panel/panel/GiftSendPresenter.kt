package com.business.gift.panel.panel

import android.content.Context
import com.core.common.bean.gift.Gift
import giftpanel.GiftSubPanel

/** Sends the selected gift of the panel. */
interface GiftSendPresenter {
    /** [multiplier] is how many of [gift] go to each receiver. */
    fun <T : Gift> sendGift(context: Context?, gift: T?, sendCount: Int, multiplier: Int, callback: GiftSubPanel?)
}
