package com.quararo.webview

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import a5.ApiClient
import app.main.AppInitializer
import com.core.navigation.container.NavHostActivity
import com.member.ui.normaluser.MallClickListener
import com.oioilive.R
import com.quararo.webview.ui.WebViewFragment
import config.ConfigManager
import navigation.NavigationHost
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ApiServer
import testing.await

/** The mall entry of the "mine" page opens the mall link of the server's config in the web view. */
@RunWith(RobolectricTestRunner::class)
class WebViewTest {
    companion object {
        private val server = ApiServer()
        private const val CONTAINER = 0x7f0a0ffc

        @BeforeClass
        @JvmStatic
        fun startServer() {
            ApiClient.baseUrl = server.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun mallEntryOpensTheConfigsMallLink() {
        AppInitializer.fetchConfig()
        // The server's config holds "/web/mall", answered as a link on the server.
        val mallUrl = "${ApiClient.baseUrl}web/mall"
        await { ConfigManager.get()?.mall_url == mallUrl }
        val activity = Robolectric.buildActivity(NavHostActivity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply { id = CONTAINER })
        activity.setNavRoot(CONTAINER)
        NavigationHost.setNavigator(activity.navigator)

        MallClickListener().onClick(View(activity))
        await { NavigationHost.topFragment() is WebViewFragment }
        val page = NavigationHost.topFragment()!!.requireView()
        val loaded = shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl
        assertTrue(loaded, loaded.startsWith("$mallUrl?__t="))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.webview_title_bar).visibility)
    }
}
