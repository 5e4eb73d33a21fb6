package com.zaldanor.partyroom

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import a5.ApiClient
import app.im.ImManager
import chat.ChatManager
import com.core.common.bean.member.Member
import com.core.navigation.container.NavHostActivity
import com.oioilive.R
import com.zaldanor.partyroom.cp.CpLiveFragment
import com.zaldanor.partyroom.party.PartyLiveFragment
import com.zaldanor.partyroom.view.call.LiveRoomCallView
import com.zaldanor.partyroom.view.enter.LiveEnterRoomView
import imtype.ConnectionStatus
import io.agora.cloud.AgoraCloud
import navigation.NavigationHost
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import router.Router
import server.ApiServer
import server.ImRelay
import session.SessionManager
import testing.await

/**
 * The party rooms against the server stand-in, as member 1001 (Omar): the party list, entering a
 * room (its seats, the server's audience, the voice channel and chat room), seats, the room's
 * chat, the floating room, leaving. The pages are shown on a NavHostActivity holding the floating
 * views as MainActivity does, on a phone-sized screen (the room's chat gets the room left under the
 * seats).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PartyRoomTest {
    companion object {
        private val server = ApiServer()
        private const val CONTAINER = 0x7f0a0ffe

        @BeforeClass
        @JvmStatic
        fun startServer() {
            ApiClient.baseUrl = server.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private lateinit var activity: NavHostActivity
    private lateinit var callView: LiveRoomCallView
    private lateinit var enterView: LiveEnterRoomView

    @Before
    fun signedInWithTheFloatingViews() {
        // The module's routes (ModuleInitializer runs it at the app's start).
        PartyModule.init(RuntimeEnvironment.getApplication())
        SessionManager.login(Member().apply { id = "1001"; member_id = "1001"; nickname = "Omar"; token = "token-1001" })
        ChatManager.connect()
        activity = Robolectric.buildActivity(NavHostActivity::class.java).setup().get()
        callView = LiveRoomCallView(activity)
        enterView = LiveEnterRoomView(activity)
        activity.setContentView(FrameLayout(activity).apply {
            addView(FrameLayout(activity).apply { id = CONTAINER })
            addView(callView)
            addView(enterView)
        })
        callView.initView()
        activity.setNavRoot(CONTAINER)
        NavigationHost.setNavigator(activity.navigator)
        await { ImManager.getConnectionState() == ConnectionStatus.LOGINED }
    }

    @After
    fun leaveTheRoom() {
        PartyRoomManager.leave()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The texts of the shown TextViews under [view]. */
    private fun texts(view: View?): List<String> = when {
        view == null || view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun page(): PartyLiveFragment? =
        (activity.supportFragmentManager.findFragmentByTag(PartyLiveFragment::class.java.name)
            ?: activity.supportFragmentManager.findFragmentByTag(CpLiveFragment::class.java.name)) as? PartyLiveFragment

    private fun seatName(micId: Int): String? =
        page()?.mBinding?.seatView?.seatView(micId)?.findViewById<TextView>(R.id.party_seat_name)?.text?.toString()

    private fun enter(liveId: Int, mode: Int = 0) {
        Router.navigate("/partyRoom/live", "live_id" to liveId, "room_id" to liveId, "room_mode" to mode, "source" to 2, "page" to "party_tab")
        await { PartyRoomManager.current?.joinStatus?.value == 3 }
    }

    private fun room(liveId: Int) = server.party.rooms.getValue(liveId)

    @Test
    fun partyListShowsTheServersRooms() {
        Router.navigate("/audio/audio_home_screen")
        await { texts(activity.window.decorView).containsAll(listOf("Friday Night Party", "Music & Chill", "Looking for my CP")) }
        assertTrue(texts(activity.window.decorView).contains("1/8 on mic"))
    }

    @Test
    fun enteringARoomShowsItsSeatsAndJoinsIt() {
        enter(3001)
        await { texts(page()?.view).contains("Friday Night Party") }
        assertEquals("Lina", seatName(1))
        assertEquals("Seat 2", seatName(2))
        assertTrue(room(3001).members.containsKey("1001"))
        assertTrue(AgoraCloud.users("party_3001").contains(1001))
        await { ImRelay.roomMembers("party_chat_3001").contains("1001") }
    }

    @Test
    fun takingAndLeavingASeat() {
        enter(3002)
        page()!!.mBinding!!.seatView.seatView(2)!!.performClick()
        await { seatName(2) == "Omar" }
        assertEquals("1001", room(3002).seats[2]?.memberId)
        assertEquals("Leave seat", page()!!.mBinding!!.micSeat.text.toString())
        assertEquals("Ravi", seatName(3))

        page()!!.mBinding!!.micSeat.performClick()
        await { seatName(2) == "Seat 2" }
        assertNull(room(3002).seats[2])
        assertEquals("Take a seat", page()!!.mBinding!!.micSeat.text.toString())
    }

    @Test
    fun leavingTheRoomEndsTheVisit() {
        enter(3001)
        page()!!.mBinding!!.topView.leaveButton.performClick()
        await { page() == null && !room(3001).members.containsKey("1001") }
        assertFalse(AgoraCloud.users("party_3001").contains(1001))
        assertNull(PartyRoomManager.current)
        assertEquals(View.GONE, callView.visibility)
    }

    @Test
    fun minimisedRoomFloatsAndItsTapReopensIt() {
        enter(3001)
        page()!!.mBinding!!.topView.minimizeButton.performClick()
        await { page() == null && callView.visibility == View.VISIBLE }
        assertTrue(texts(callView).contains("Friday Night Party"))
        assertTrue(room(3001).members.containsKey("1001"))

        callView.performClick()
        await { page() != null && texts(page()?.view).contains("Friday Night Party") }
        assertEquals(View.GONE, callView.visibility)
        assertEquals("Lina", seatName(1))
    }

    @Test
    fun chatLinesComeBackThroughTheChatRoom() {
        enter(3001)
        await { ImRelay.roomMembers("party_chat_3001").contains("1001") }
        page()!!.mBinding!!.input.setText("hello party")
        page()!!.mBinding!!.send.performClick()
        await { texts(page()!!.mBinding!!.msgList).contains("Omar: hello party") }
        await { page()!!.mBinding!!.input.text.isEmpty() }
    }

    @Test
    fun anotherMemberEnteringShowsTheBannerAndTakesASeatOnScreen() {
        enter(3001)
        await { ImRelay.roomMembers("party_chat_3001").contains("1001") }
        val sara = server.state.members.getValue("1003")
        synchronized(server.state) { server.party.enter(sara, room(3001)) }
        await { enterView.visibility == View.VISIBLE && texts(enterView).contains("Sara entered the room") }
        assertTrue(texts(page()!!.mBinding!!.msgList).contains("Sara entered the room"))

        synchronized(server.state) { server.party.micUp(sara, room(3001), 4) }
        await { seatName(4) == "Sara" }
        synchronized(server.state) { server.party.leave(sara, room(3001)) }
        await { seatName(4) == "Seat 4" }
    }

    @Test
    fun cpRoomHasTwoSeatsAndItsMembers() {
        enter(3003, mode = 1)
        await { page() is CpLiveFragment && seatName(1) == "Mia" }
        assertEquals("Seat 2", seatName(2))
        assertNull(seatName(3))
        await { texts(page()?.view).any { it.endsWith("2 online") } }
    }

    @Test
    fun theHostsSeatIsRefused() {
        enter(3003, mode = 1)
        val host = synchronized(server.state) { room(3003).seats.remove(1) }
        PartyRoomManager.current!!.micUp(1)
        await { ShadowToast.getTextOfLatestToast() == "this is the host's seat" }
        assertNull(room(3003).seats[1])
        synchronized(server.state) { room(3003).seats[1] = host!! }
    }

    @Test
    fun aRoomThatIsGoneShowsTheErrorAndNoPage() {
        Router.navigate("/partyRoom/live", "live_id" to 9999, "room_mode" to 0)
        await { PartyRoomManager.current == null }
        assertEquals("room not found", ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(page())
    }
}
