/*
 * Click handler that records a buy_coins click on my page. It then routes to the pay scene with
 * the my page titles, and finally opens the coin purchase screen.
 */
package com.quararo.iwee.live.ui.videolist

import android.view.View
import com.core.common.listeners.NoDoubleClickListener
import router.Router
import tracking.EventTracker

class OpenBuyCoinsClick : NoDoubleClickListener() {
    override fun onNoDoubleClick(view: View?) {
        EventTracker.trackClick("my_page", "我的", "buy_coins", "购买金币")
        Router.navigate("/pay/sensors_scene/my_page", MyPageNavigateParams)
        Router.navigateTo("/pay/buy_coin_new")
    }
}
