package com.quararo.common

import android.app.Application
import com.quararo.common.dialog.SignDialog
import com.quararo.webview.ui.WebDialogFragment
import com.quararo.webview.ui.WebViewFragment
import router.Router

/** The shared screens: web pages, full screen (/webview) or in a sheet (/party_web_dialog), and the daily sign-in. */
object CommonModule {
    fun init(app: Application) {
        Router.register("/webview") { WebViewFragment() }
        Router.register("/party_web_dialog") { WebDialogFragment() }
        Router.register("/common/sign_dialog") { SignDialog() }
    }
}
