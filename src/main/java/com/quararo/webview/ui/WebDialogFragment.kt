/*
 * Shows a web page in a bottom dialog. onCreateView builds a 480dp-tall WebView with JavaScript
 * and DOM storage enabled and a plain WebViewClient. onViewCreated loads the url argument, adding
 * gift_id to it when one is given. onDestroyView destroys the WebView and clears the field.
 */
package com.quararo.webview.ui

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.core.uikit.containers.BaseBottomDialogFragment
import com.oioilive.R
import v3.DensityUtils

/**
 * A web page in a sheet over the lower part of the screen (/party_web_dialog): "url", with the
 * "gift_id" it is about added to the address when given.
 */
class WebDialogFragment : BaseBottomDialogFragment() {

    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val web = WebView(inflater.context)
        // The height is 480dp converted to pixels, and the width fills the sheet.
        web.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(480))
        web.setBackgroundColor(inflater.context.getColor(R.color.banner_background))
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = WebViewClient()
        webView = web
        return web
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a url argument nothing is loaded and the page stays blank.
        val url = arguments?.getString(WebViewFragment.ARG_URL) ?: return
        // Any stored type is accepted through toString; for example, a number 12 becomes "12" and
        // is appended as gift_id=12.
        val giftId = arguments?.get(ARG_GIFT_ID)?.toString()
        webView?.loadUrl(
            if (giftId == null) url else Uri.parse(url).buildUpon().appendQueryParameter(ARG_GIFT_ID, giftId).build().toString()
        )
    }

    override fun onDestroyView() {
        // The WebView is destroyed and the field cleared before the base class tears the view
        // down.
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_GIFT_ID = "gift_id"
    }
}
