package com.quararo.common

import android.app.Application
import com.quararo.common.dialog.SignDialog
import com.quararo.webview.ui.FullGameWebViewFragment
import com.quararo.webview.ui.WebDialogFragment
import com.quararo.webview.ui.WebViewFragment
import config.HostConfig
import router.Router

/** The shared screens: web pages, full screen (/webview) or in a sheet (/party_web_dialog), games (/game/fullRoom), and the daily sign-in. */
object CommonModule {
    fun init(app: Application) {
        Router.register("/webview") { WebViewFragment() }
        Router.register("/party_web_dialog") { WebDialogFragment() }
        Router.register("/common/sign_dialog") { SignDialog() }
        // A game of the member's game list (game_id, room_id, from), played in the config's web pages.
        Router.register("/game/fullRoom") { FullGameWebViewFragment().apply { url = HostConfig.webUrl + "game" } }
    }
}
