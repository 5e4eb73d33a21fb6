/*
 * Runs MainActivity with member 1001 signed in against its own ApiServer and drives IM traffic
 * through the server to check what the screens show. Setup waits until both IM clients report
 * signed in, so each test begins connected; teardown closes the activity and stops the server. One
 * test checks that an invite opens the top pop and that accepting it records a call; the other
 * checks the unread badge and a level-up dialog pushed through the ZY IM alone.
 */
package chat

import a5.ApiClient
import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.im.ConnectionStateHolder
import app.im.ImManager
import com.core.common.bean.member.Member
import com.core.member.event.LogoutEvent
import com.google.gson.JsonObject
import com.member.ui.dialog.UpgradeLevelDialog
import com.member.ui.dialog.VideoPopTopView
import com.oioilive.R
import com.zaldanor.MainActivity
import dorritra.DorriTraModule
import eventbus.EventBus
import imtype.ConnectionStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.ApiServer
import server.ImRelay
import session.SessionManager
import testing.await
import testing.closeApp

/**
 * The IM from MainActivity: Omar (1001) of the server's seed, signed in before the app starts; the
 * home connects RongCloud and the ZY IM, and the backend's pushes reach their screens.
 */
@RunWith(RobolectricTestRunner::class)
class ImTest {
    private val server = ApiServer()
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun startAsOmar() {
        // Each test instance starts its own server here and points ApiClient at its address.
        ApiClient.baseUrl = server.start()
        EventBus.post(LogoutEvent())
        // The session exists before the activity is built, so the home's start connects both IMs
        // as this member.
        SessionManager.login(Member().apply { id = "1001"; member_id = "1001"; nickname = "Omar"; token = "token-1001" })
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // Both connections come up asynchronously; pushes are sent only once both report signed
        // in.
        await { ImManager.getConnectionState() == ConnectionStatus.LOGINED && DorriTraModule.isLoggedIn(true) }
    }

    @After
    fun close() {
        closeApp(controller)
        server.stop()
    }

    @Test
    fun aHostsInviteThroughTheRelayOpensTheTopPop() {
        val pop = controller.get().findViewById<VideoPopTopView>(R.id.video_pop_top_view)
        // The pop's first child carries its visibility; it is GONE before any invite.
        val root = pop.getChildAt(0)
        assertEquals(View.GONE, root.visibility)
        server.msg.superCallInvite("2001", "1001")
        await { root.visibility == View.VISIBLE }
        assertEquals("2001", pop.msg?.love_invite_member?.id)
        assertTrue(pop.msg!!.love_invite_member!!.avatar!!.startsWith(ApiClient.baseUrl))

        // Accepting it (camera and microphone allowed) calls the host.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        root.findViewById<View>(R.id.first_image).performClick()
        // Waits until the server has recorded a call from 1001 to host 2001, after which the pop
        // closes.
        await { server.live.calls.values.any { it.get("caller_id").asString == "1001" && it.get("anchor_id").asString == "2001" } }
        await { root.visibility == View.GONE }
    }

    @Test
    fun theHomesStartConnectsBothIms() {
        // One state: the holder and ImManager agree.
        assertEquals(ConnectionStatus.LOGINED, ConnectionStateHolder.currentState)
        // No tab opened: a message from Ana raises the badge (Lina's and Ana's earlier ones are unread).
        val badge = controller.get().findViewById<ViewGroup>(R.id.home_tab_bar).getChildAt(2).findViewById<TextView>(R.id.home_tab_badge)
        // The badge belongs to the third tab, and its count loads asynchronously after sign-in.
        await { badge.text.toString() == "2" }
        server.msg.sendText("2002", "1001", "Still there?")
        await { badge.visibility == View.VISIBLE && badge.text.toString() == "3" }

        // A level-up through the ZY IM alone shows its dialog.
        ImRelay.pushZy("1001", JsonObject().apply {
            addProperty("msgType", "level_up")
            add("msg_content", JsonObject().apply { addProperty("title", "Level up!"); addProperty("new_level", 5) })
        })
        // Waiting for the dialog's view means it has been created, not only added.
        await { controller.get().supportFragmentManager.fragments.any { it is UpgradeLevelDialog && it.view != null } }
        val dialog = controller.get().supportFragmentManager.fragments.filterIsInstance<UpgradeLevelDialog>().single()
        // new_level 5 from the pushed content shows as LV5.
        assertEquals("LV5", dialog.requireView().findViewById<TextView>(R.id.level_text).text.toString())
    }
}
