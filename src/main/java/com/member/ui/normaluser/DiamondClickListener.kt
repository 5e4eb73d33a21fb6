/*
 * Opens the HostConfig level url in the titleless webview with a __t timestamp parameter. The
 * parameter is joined with & when the url already has a query, and with ? otherwise.
 */
package com.member.ui.normaluser

import android.view.View
import config.HostConfig
import com.core.common.listeners.NoDoubleClickListener
import router.Router

class DiamondClickListener : NoDoubleClickListener(){
    override fun onNoDoubleClick(v: View?) {
        val levelUrl = HostConfig.levelUrl
        val url = levelUrl + (if (levelUrl.contains("?")) "&" else "?") + "__t=" + System.currentTimeMillis()
        Router.openWithParams("/webview", "no_title" to true, "url" to url)
    }
}
