/*
 * Opens the HostConfig mall url in the webview route with a cache-busting __t timestamp. Unlike
 * DiamondClickListener, it passes no no_title flag.
 */
package com.member.ui.normaluser

import android.view.View
import config.HostConfig
import com.core.common.listeners.NoDoubleClickListener
import router.Router

class MallClickListener : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View?) {
        val mallUrl = HostConfig.mallUrl
        val url = mallUrl + (if (mallUrl.contains("?")) "&" else "?") + "__t=" + System.currentTimeMillis()
        Router.openWithParams("/webview", "url" to url)
    }
}
