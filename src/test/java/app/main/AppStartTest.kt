package app.main

import a5.ApiClient
import api.MemberInfoApiImpl
import com.core.common.bean.member.Member
import com.core.member.event.LogoutEvent
import config.ConfigManager
import eventbus.EventBus
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ApiServer
import session.SessionManager
import testing.await

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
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

    @Test
    fun appStartFetchesTheServersConfig() {
        // App (the manifest's application) has run AppInitializer.initialize before the test.
        await { ConfigManager.get() != null }
        assertEquals(10, ConfigManager.get()!!.video_match_interval_time)
    }

    @Test
    fun sessionSurvivesARestartAndEndsOnLogout() {
        SessionManager.login(Member().apply { id = "1001"; token = "token-1001" })
        assertTrue(SessionManager.checkAutoLogin())
        assertEquals("1001", SessionManager.getMemberId())
        EventBus.post(LogoutEvent())
        assertFalse(SessionManager.checkAutoLogin())
        assertNull(SessionManager.token())
    }

    @Test
    fun memberInfoAnswersAndItsEnvelopeErrors() {
        var own: Member? = null
        var missing: Member? = Member()
        MemberInfoApiImpl().getOwnInfo("token-1001") { own = it }
        MemberInfoApiImpl().getMemberInfo("no-such-member") { missing = it }
        await { own != null && missing == null }
        assertEquals("Omar", own!!.nickname)
    }
}
