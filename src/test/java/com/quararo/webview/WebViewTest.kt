/*
 * Checks that the mall entry on the "mine" page opens the mall link from the server's config in
 * the web view. The test logs in a member built in code and starts MainActivity. It then waits for
 * the config, opens the first tab and taps the entry. Each page is found by polling the activity's
 * fragments, and the check reads what the WebView last loaded.
 */
package com.quararo.webview

import android.view.View
import android.webkit.WebView
import a5.ApiClient
import app.databinding.UserProfileBinding
import com.core.common.bean.member.Member
import com.core.member.event.LogoutEvent
import com.member.ui.normaluser.NormalUserFragment
import com.oioilive.R
import com.quararo.webview.ui.WebViewFragment
import com.zaldanor.MainActivity
import config.ConfigManager
import eventbus.EventBus
import org.junit.After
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
import session.SessionManager
import testing.await
import testing.findFragment
import testing.closeApp
import org.robolectric.android.controller.ActivityController

/** The mall entry of the "mine" page opens the mall link of the server's config in the web view. */
@RunWith(RobolectricTestRunner::class)
class WebViewTest {
    companion object {
        private val server = ApiServer()

        @BeforeClass
        @JvmStatic
        fun startServer() {
            ApiClient.baseUrl = server.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Nullable so that close can run even if the activity was never built.
     */
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun close() = closeApp(controller)

    @Test
    fun mallEntryOpensTheConfigsMallLink() {
        EventBus.post(LogoutEvent())
        // The session is built directly in code, so no login request is made.
        SessionManager.login(Member().apply { id = "1001"; member_id = "1001"; nickname = "Omar"; token = "token-1001" })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        // The server's config holds "/web/mall", answered as a link on the server.
        val mallUrl = "${ApiClient.baseUrl}web/mall"
        // The config loads in the background; the entry is tapped only once the config holds the
        // expected link.
        await { ConfigManager.get()?.mall_url == mallUrl }
        // The "mine" tab, the first of the home's tab bar.
        activity.findViewById<android.view.ViewGroup>(R.id.home_tab_bar).getChildAt(0).performClick()
        // A lambda, so the page is looked up again on each poll, since it is added only after the
        // tab is tapped.
        val page = { findFragment(activity.supportFragmentManager, NormalUserFragment::class.java)?.view }
        await { page() != null }
        // Taps the mall entry through the profile layout's binding.
        UserProfileBinding.bind(page()!!).infoSchoolItem.performClick()
        val webPage = { findFragment(activity.supportFragmentManager, WebViewFragment::class.java)?.view }
        await { webPage() != null }
        val web = webPage()!!
        val loaded = shadowOf(web.findViewById<WebView>(R.id.webview)).lastLoadedUrl
        // The loaded link must be the mall link with a __t query parameter added; the URL itself
        // is the failure message.
        assertTrue(loaded, loaded.startsWith("$mallUrl?__t="))
        // The web page must show its title bar for this link.
        assertEquals(View.VISIBLE, web.findViewById<View>(R.id.webview_title_bar).visibility)
    }
}
