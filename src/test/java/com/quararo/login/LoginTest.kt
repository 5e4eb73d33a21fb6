/*
 * Drives sign-in end to end on a Robolectric MainActivity. Each test starts logged out, goes from
 * the guide to the phone or email page, and sends a number or address. It then types the code the
 * server recorded for it and checks the session and the home's tab bar. One server serves the
 * whole class, so its state carries from test to test, while @Before resets the session and
 * rebuilds the activity and @After closes it. Helpers read views from whichever fragment
 * NavigationHost reports on top, so each step waits for the page it expects before touching its
 * views.
 */
package com.quararo.login

import android.content.Context
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import a5.ApiClient
import com.core.member.event.LogoutEvent
import com.member.ui.collect.MemberEnterEmailFragment
import com.member.ui.collect.MemberEnterPhoneFragment
import com.member.ui.collect.MemberVerifyCodeFragment
import com.oioilive.R
import com.quararo.login.api.guide.LoginGuideFragment
import com.zaldanor.MainActivity
import com.zaldanor.home.MainFragment
import eventbus.EventBus
import navigation.NavigationHost
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import server.ApiServer
import session.SessionManager
import testing.await
import testing.closeApp

/**
 * Sign-in from the login guide, as MainActivity shows it to a logged-out user, against the server
 * stand-in; it ends on the home with the member's tabs. The device's SIM is Egyptian, so the phone
 * page starts on +20.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class LoginTest {
    companion object {
        private val server = ApiServer()

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // ApiClient must hold the server's address before any activity is built, so that every
            // request the app makes in these tests reaches this server.
            ApiClient.baseUrl = server.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun loggedOut() {
        // Clears any session a previous test left, so MainActivity opens on the login guide
        // checked in phoneUpToVerifyCode.
        EventBus.post(LogoutEvent())
        val telephony = RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Set before the activity is built, since the phone page takes its starting country from
        // the SIM's country ISO; "eg" gives the +20 the helper waits for.
        shadowOf(telephony).setSimCountryIso("eg")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Runs the main-thread work that setup posted, so the guide is in place before a test
        // reads the top page.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun close() {
        closeApp(controller)
    }

    /**
     * Whichever fragment the navigation host reports on top; every view lookup below goes through
     * it.
     */
    private fun top() = NavigationHost.topFragment()

    /**
     * Throws a NullPointerException if no page is on top, so a test fails at the lookup rather
     * than later.
     */
    private fun <T : View> view(id: Int): T = top()!!.requireView().findViewById(id)

    /** The home, once it has replaced the guide and its sign-in pages. */
    private fun awaitHome(): MainFragment {
        val fm = controller.get().supportFragmentManager
        // First wait: the home exists under its class-name tag and has a selected tab.
        await { (fm.findFragmentByTag(MainFragment::class.java.name) as? MainFragment)?.selectedTab() != null }
        // Second wait: the guide and verify-code pages are gone from the activity's fragments, so
        // the sign-in flow has closed and is not just covered by the home.
        await { fm.fragments.none { it is LoginGuideFragment || it is MemberVerifyCodeFragment } }
        // A plain cast is enough here, as the first wait already found the home.
        return fm.findFragmentByTag(MainFragment::class.java.name) as MainFragment
    }

    /**
     * Each tab button is a child of the home's tab bar, so the child count is the number of tabs.
     */
    private fun tabCount(home: MainFragment) = home.requireView().findViewById<ViewGroup>(R.id.home_tab_bar).childCount

    /** Guide -> phone page (+20 from the SIM) -> number sent -> verify-code page. */
    private fun phoneUpToVerifyCode(number: String) {
        assertTrue(top() is LoginGuideFragment)
        view<View>(R.id.login_guide_phone).performClick()
        // Waits for both the page and the SIM's country code, since the code view can be filled
        // after the page appears.
        await { top() is MemberEnterPhoneFragment && view<TextView>(R.id.tv_country_code).text.endsWith("+20") }
        // Only the local number is typed; the server keys it with the country code in front, so
        // "10000001" becomes "2010000001".
        view<EditText>(R.id.et_phone_input).setText(number)
        view<View>(R.id.btn_next).performClick()
        await { top() is MemberVerifyCodeFragment }
    }

    @Test
    fun phoneSignInLogsInAsTheServersMemberAndGoesHome() {
        phoneUpToVerifyCode("10000001")
        // Entering the last code the server issued for the full number submits it with no further
        // click; nothing else is tapped before the home appears.
        view<EditText>(R.id.code_input).setText(server.lastCode("2010000001"))
        val home = awaitHome()
        // single fails if no member or more than one has this phone, so the login maps to exactly
        // one server record.
        val member = server.state.members.values.single { it.get("phone")?.asString == "2010000001" }
        // The session must carry the server record's own id and token.
        assertEquals(member.get("member_id").asString, SessionManager.getMemberId())
        assertEquals(member.get("token").asString, SessionManager.token())
        assertEquals("Omar", SessionManager.getMember().nickname)
        // Omar's tabs as the server lists them.
        assertEquals(3, tabCount(home))
        assertEquals("videoList", home.selectedTab())
    }

    @Test
    fun wrongCodeShowsTheErrorAndStaysLoggedOut() {
        phoneUpToVerifyCode("10000001")
        // A code that differs from the real one: the last issued code plus one, wrapped at 10000
        // and padded to four digits, so "0420" becomes "0421" and "9999" becomes "0000".
        val wrong = ((server.lastCode("2010000001")!!.toInt() + 1) % 10000).toString().padStart(4, '0')
        view<EditText>(R.id.code_input).setText(wrong)
        // The hint shows only after the server has answered, so the test waits for it instead of
        // checking at once.
        await { view<TextView>(R.id.error_hint_tv).visibility == View.VISIBLE }
        assertEquals("Incorrect verification code", view<TextView>(R.id.error_hint_tv).text.toString())
        // A rejected code leaves no session and keeps the verify-code page open for another try.
        assertFalse(SessionManager.isLoggedIn())
        assertTrue(top() is MemberVerifyCodeFragment)
    }

    @Test
    fun emailSignInEndsOnTheHomeWithTheMembersTabs() {
        // The email route reaches the same verify-code page, with the server keying the code by
        // the address instead of a phone number.
        view<View>(R.id.login_guide_email).performClick()
        await { top() is MemberEnterEmailFragment }
        view<EditText>(R.id.search_bar_input).setText("ravi@example.org")
        // This view is what submits the address on the email page.
        view<View>(R.id.search_bar_loading_tip).performClick()
        await { top() is MemberVerifyCodeFragment }
        view<EditText>(R.id.code_input).setText(server.lastCode("ravi@example.org"))
        val home = awaitHome()
        // The address belongs to server member 1002.
        assertEquals("1002", SessionManager.getMemberId())
        // Ravi's list names all six tabs and lands on the moments.
        assertEquals(6, tabCount(home))
        assertEquals("momentList", home.selectedTab())
    }
}
