/*
 * Registers the pay routes with the Router once, at app start. The scene routes only record where
 * a purchase began, while the buy routes open either the full purchase page or a bottom dialog of
 * one category. Callers open a scene route first, so that the order later reports that scene.
 */
package com.zaldanor.business.pay

import android.app.Application
import com.zaldanor.business.pay.api.ui.PayDialog
import com.zaldanor.business.pay.api.ui.PayFragment
import com.zaldanor.business.pay.api.ui.PayPanel
import router.Router

/** Coins and VIP: the purchase pages and dialogs, and the scene the callers set before them. */
object PayModule {
    /** The /pay/sensors_scene/<name> routes the code opens before a purchase page. */
    private val SCENES = listOf(
        "common", "my_page", "my_page_vip", "invite_video", "super_call_pop", "video_list", "random_video",
        "insufficient_balance", "video_bottom_coins", "video_no_coin_pop"
    )

    fun init(app: Application) {
        // Each scene gets its own route, and the recorded scene name is the path's last segment;
        // for example, /pay/sensors_scene/my_page records my_page.
        SCENES.forEach { name -> Router.register("/pay/sensors_scene/$name") { PaySceneHolder.record(it) } }
        Router.register("/pay/buy_coin_new") { PayFragment.newInstance(PayPanel.CATEGORY_COIN) }
        Router.register("/pay/buy_vip") { PayFragment.newInstance(PayPanel.CATEGORY_VIP) }
        Router.register("/pay/buy_vip_new") { PayFragment.newInstance(PayPanel.CATEGORY_VIP, "svip_enabled") }
        Router.register("/pay/showCommonDialog") {
            PayDialog.open(PayPanel.CATEGORY_COIN, it.getParam("action")?.toString())
        }
        Router.register("/pay/showVipGuideDialog") {
            // Only a Boolean true param picks SVIP; a missing param or any other value opens the
            // VIP guide.
            val svip = it.getParam("isSvip") == true
            PayDialog.open(if (svip) PayPanel.CATEGORY_SVIP else PayPanel.CATEGORY_VIP, "vip_guide")
        }
        Router.register("/pay/showVipExpiredDialog") {
            PayDialog.open(PayPanel.CATEGORY_VIP, "vip_expired")
        }
    }
}
