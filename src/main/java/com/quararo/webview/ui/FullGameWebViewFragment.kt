package com.quararo.webview.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import router.Router

/**
 * A game played in a full-screen web page: the game's [url] with the game, the room it is played
 * for and whether it is played online added to the address. The fields come through
 * FullGameWebViewFragmentInjection.
 */
class FullGameWebViewFragment : WebViewFragment() {
    var game_id: String? = null
    var room_id: String? = null
    var onLineMode: Boolean = false

    override fun getName(): String = "game_web_page"

    override fun getCnTitle(): String = "游戏"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Router.inject(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun pageUrl(): String? {
        val base = url ?: return null
        return Uri.parse(base).buildUpon().apply {
            game_id?.let { appendQueryParameter("game_id", it) }
            room_id?.let { appendQueryParameter("room_id", it) }
            appendQueryParameter("online_mode", if (onLineMode) "1" else "0")
        }.build().toString()
    }
}
