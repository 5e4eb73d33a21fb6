/*
 * Handles the coin purchase tap in three steps: it tracks the click, sets the pay scene through
 * BuyCoinsSceneSetter, then opens the coin purchase route.
 */
package com.member.ui.normaluser

import android.view.View
import com.core.common.listeners.NoDoubleClickListener
import router.Router
import tracking.EventTracker

class BuyCoinsClickListener : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View?) {
        EventTracker.track("my_page", "我的", "buy_coins", "购买金币")
        Router.navigate("/pay/sensors_scene/my_page", BuyCoinsSceneSetter)
        Router.open("/pay/buy_coin_new")
    }
}
