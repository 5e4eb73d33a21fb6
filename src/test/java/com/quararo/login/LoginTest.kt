package com.quararo.login

import android.content.Context
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import a5.ApiClient
import com.core.member.event.LogoutEvent
import com.core.navigation.container.NavHostActivity
import com.member.ui.collect.MemberEnterEmailFragment
import com.member.ui.collect.MemberEnterPhoneFragment
import com.member.ui.collect.MemberVerifyCodeFragment
import com.oioilive.R
import com.quararo.login.api.guide.LoginGuideFragment
import eventbus.EventBus
import navigation.NavigationHost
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
import router.Router
import server.ApiServer
import session.SessionManager
import testing.await

/**
 * Sign-in from the login guide, as MainActivity shows it to a logged-out user (MainActivity itself
 * cannot be built yet: MainFragment and the party-room views are later issues), against the
 * server stand-in. The device's SIM is Egyptian, so the phone page starts on +20.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    companion object {
        private val server = ApiServer()
        private const val CONTAINER = 0x7f0a0fff

        @BeforeClass
        @JvmStatic
        fun startServer() {
            ApiClient.baseUrl = server.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private var homeOpened = false

    @Before
    fun loggedOut() {
        EventBus.post(LogoutEvent())
        val telephony = RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(telephony).setSimCountryIso("eg")
        Router.register("/home") { homeOpened = true; null }
        val activity = Robolectric.buildActivity(NavHostActivity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply { id = CONTAINER })
        activity.setNavRoot(CONTAINER)
        NavigationHost.setNavigator(activity.navigator)
        activity.navigator.show(LoginGuideFragment.newInstance(ignoreCloseBtn = true), false)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun top() = NavigationHost.topFragment()

    private fun <T : View> view(id: Int): T = top()!!.requireView().findViewById(id)

    /** Guide -> phone page (+20 from the SIM) -> number sent -> verify-code page. */
    private fun phoneUpToVerifyCode(number: String) {
        view<View>(R.id.login_guide_phone).performClick()
        await { top() is MemberEnterPhoneFragment && view<TextView>(R.id.tv_country_code).text.endsWith("+20") }
        view<EditText>(R.id.et_phone_input).setText(number)
        view<View>(R.id.btn_next).performClick()
        await { top() is MemberVerifyCodeFragment }
    }

    @Test
    fun phoneSignInLogsInAsTheServersMemberAndGoesHome() {
        phoneUpToVerifyCode("10000001")
        view<EditText>(R.id.code_input).setText(server.lastCode("2010000001"))
        await { SessionManager.isLoggedIn() && homeOpened }
        val member = server.state.members.values.single { it.get("phone")?.asString == "2010000001" }
        assertEquals(member.get("member_id").asString, SessionManager.getMemberId())
        assertEquals(member.get("token").asString, SessionManager.token())
        assertEquals("Omar", SessionManager.getMember().nickname)
    }

    @Test
    fun wrongCodeShowsTheErrorAndStaysLoggedOut() {
        phoneUpToVerifyCode("10000001")
        val wrong = ((server.lastCode("2010000001")!!.toInt() + 1) % 10000).toString().padStart(4, '0')
        view<EditText>(R.id.code_input).setText(wrong)
        await { view<TextView>(R.id.error_hint_tv).visibility == View.VISIBLE }
        assertEquals("Incorrect verification code", view<TextView>(R.id.error_hint_tv).text.toString())
        assertFalse(SessionManager.isLoggedIn())
        assertTrue(top() is MemberVerifyCodeFragment)
    }

    @Test
    fun emailSignInCreatesTheMember() {
        view<View>(R.id.login_guide_email).performClick()
        await { top() is MemberEnterEmailFragment }
        view<EditText>(R.id.search_bar_input).setText("new.member@example.com")
        view<View>(R.id.search_bar_loading_tip).performClick()
        await { top() is MemberVerifyCodeFragment }
        view<EditText>(R.id.code_input).setText(server.lastCode("new.member@example.com"))
        await { SessionManager.isLoggedIn() && homeOpened }
        val member = server.state.members.values.single { it.get("email")?.asString == "new.member@example.com" }
        assertEquals(member.get("member_id").asString, SessionManager.getMemberId())
    }
}
