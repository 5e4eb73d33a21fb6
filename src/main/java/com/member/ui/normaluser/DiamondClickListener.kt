package com.member.ui.normaluser

import android.view.View
import config.ConfigManager
import com.core.uikit.emoji.utils.NoDoubleClickListener
import router.Router

/**
 * Opens the level URL with a __t timestamp and no title, using & when a query already exists.
 */
class DiamondClickListener : NoDoubleClickListener(){
    override fun onNoDoubleClick(v: View?) {
        val levelUrl = ConfigManager.getInstance().getConfig().getLevelUrl()
        val url = levelUrl + (if (levelUrl.contains("?")) "&" else "?") + "__t=" + System.currentTimeMillis()
        Router.openWithParams("/webview", "no_title" to true, "url" to url)
    }
}
