package com.quararo.webview.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.core.uikit.containers.BaseFragment
import com.oioilive.R
import navigation.Navigator

/**
 * A web page in the app (/webview): "url" is loaded, "no_title" hides the title bar (the page
 * then draws its own). Back goes back in the page's history first.
 */
open class WebViewFragment : BaseFragment() {

    protected var webView: WebView? = null

    /** The address to load; the page's arguments give it unless a subclass sets it first. */
    open var url: String? = null

    override fun getName(): String = "web_view_page"

    override fun getCnTitle(): String = "网页"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.webview_fragment, container, false)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleBar = view.findViewById<View>(R.id.webview_title_bar)
        val title = view.findViewById<TextView>(R.id.webview_title)
        titleBar.visibility = if (arguments?.getBoolean(ARG_NO_TITLE) == true) View.GONE else View.VISIBLE
        Navigator.bindBack(view.findViewById(R.id.webview_back), this)
        val web = view.findViewById<WebView>(R.id.webview)
        webView = web
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = WebViewClient()
        web.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, text: String?) {
                title.text = text
            }
        }
        setOnBackListener {
            if (web.canGoBack()) web.goBack() else Navigator.goBack(this)
        }
        pageUrl()?.let { web.loadUrl(it) }
    }

    /** What is loaded: [url], else the "url" argument. */
    protected open fun pageUrl(): String? = url ?: arguments?.getString(ARG_URL)

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    companion object {
        const val ARG_URL = "url"
        const val ARG_NO_TITLE = "no_title"
    }
}
