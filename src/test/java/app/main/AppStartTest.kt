/*
 * Starts MainActivity under Robolectric against ApiServer and checks what a start does. When
 * signed out, the server's config is fetched and the login guide shows; when a member's tab list
 * changes on the server, the new list shows on the next start. One server runs for the whole
 * class, and each test begins from a LogoutEvent and ends with the activity closed.
 */
package app.main

import a5.ApiClient
import android.os.Looper
import android.view.ViewGroup
import com.core.common.bean.member.Member
import com.core.common.event.EventChangeTab
import com.core.member.event.LogoutEvent
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.oioilive.R
import com.quararo.login.api.guide.LoginGuideFragment
import com.zaldanor.MainActivity
import com.zaldanor.home.MainFragment
import config.ConfigManager
import eventbus.EventBus
import navigation.NavigationHost
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.ApiServer
import session.SessionManager
import testing.await
import testing.closeApp

/** The app's start (App, then MainActivity) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        private val server = ApiServer()

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // server.start returns the address that ApiClient then uses as its base URL, before
            // any activity is built.
            ApiClient.baseUrl = server.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun loggedOut() {
        EventBus.post(LogoutEvent())
    }

    @After
    fun close() {
        closeApp(controller)
        controller = null
    }

    private fun start(): MainActivity {
        close()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Runs the tasks that startup posted to the main looper before the activity is handed
        // back.
        shadowOf(Looper.getMainLooper()).idle()
        return controller!!.get()
    }

    private fun home(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) as MainFragment

    private fun tabCount(activity: MainActivity) = home(activity).requireView().findViewById<ViewGroup>(R.id.home_tab_bar).childCount

    @Test
    fun appStartFetchesTheServersConfigAndShowsTheGuide() {
        // App (the manifest's application) has run AppInitializer.initialize before the test.
        start()
        // The config arrives asynchronously, so the test waits for it before reading
        // video_match_interval_time.
        await { ConfigManager.get() != null }
        assertEquals(10, ConfigManager.get()!!.video_match_interval_time)
        assertTrue(NavigationHost.topFragment() is LoginGuideFragment)
    }

    @Test
    fun theMembersTabsFromTheMemberInfoAnswerShowOnTheNextStart() {
        // Omar signed in earlier (his login answer); the server has since given him the party tab.
        SessionManager.login(Gson().fromJson(server.state.members["1001"], Member::class.java))
        // Keeps the member's original list so that the finally block can restore it for later
        // tests.
        val tabs = server.state.members["1001"]!!.get("show_tab_list")
        server.state.members["1001"]!!.add("show_tab_list", JsonParser.parseString("[\"mine\",\"partyList\",\"videoList\",\"msg\"]"))
        try {
            // The session still carries the list from the earlier login answer, which gives three
            // tabs.
            assertEquals(3, tabCount(start()))
            // The me tab asks for the member's info.
            EventBus.post(EventChangeTab("mine"))
            // Waits until the member info answer has replaced the session's tab list with the
            // server's new one.
            await { SessionManager.getMember().show_tab_list?.contains("partyList") == true }
            // The next start reads the session back (as App does) and shows the new list.
            assertTrue(SessionManager.checkAutoLogin())
            val activity = start()
            assertEquals(4, tabCount(activity))
            assertEquals("videoList", home(activity).selectedTab())
        } finally {
            server.state.members["1001"]!!.add("show_tab_list", tabs)
        }
    }
}
