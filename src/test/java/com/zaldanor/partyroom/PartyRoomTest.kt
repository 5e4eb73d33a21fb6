/*
 * Runs MainActivity under Robolectric on a 411x891 dp screen with member 1001 logged in and the
 * party tab as landing page. It drives party rooms through the app while also acting as other
 * members on the class's ApiServer. A join counts only once three things hold together, as
 * awaitInRoom checks: PartyRoomManager.current's joinStatus, the room page fragment and 1001 in
 * the room's ImRelay chat room. Server-side actions of other members and seat edits are made under
 * synchronized(server.state). After each test the room is left through PartyRoomManager and the
 * looper is run before the app closes.
 */
package com.zaldanor.partyroom

import a5.ApiClient
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import chat.ChatManager
import com.core.common.bean.member.Member
import com.core.member.event.LogoutEvent
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.oioilive.R
import com.quararo.iwee.live.view.PartyFootPrintView
import com.zaldanor.MainActivity
import com.zaldanor.partyroom.cp.CpLiveFragment
import com.zaldanor.partyroom.party.PartyLiveFragment
import com.zaldanor.partyroom.view.call.LiveRoomCallView
import com.zaldanor.partyroom.view.enter.LiveEnterRoomView
import eventbus.EventBus
import io.agora.cloud.AgoraCloud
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import router.Router
import server.ApiServer
import server.ImRelay
import session.SessionManager
import testing.await
import testing.closeApp

/**
 * The party rooms against the server stand-in, as member 1001 (Omar), from MainActivity on the
 * party tab: entering a room (its seats, the server's audience, the voice channel and chat room),
 * other members live in it, seats, gifts, the floating room, leaving, friends' footprints. A
 * phone-sized screen (the room's chat gets the room left under the seats).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PartyRoomTest {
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

    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Getters rather than stored values: each read looks the activity and its views up again on
     * the current controller.
     */
    private val activity get() = controller.get()
    private val callView get() = activity.findViewById<LiveRoomCallView>(R.id.party_call_view)
    private val enterView get() = activity.findViewById<LiveEnterRoomView>(R.id.party_enter_view)

    /** Omar, whose server tab list names the party tab, starts the app on it. */
    @Before
    fun startOnThePartyTab() {
        EventBus.post(LogoutEvent())
        // The seed record is edited under the lock on server.state, which the other server edits
        // in this class also take; the tab list and landing page make the app open on partyList.
        synchronized(server.state) {
            server.state.members.getValue("1001").apply {
                add("show_tab_list", JsonArray().apply { add("mine"); add("partyList") })
                addProperty("landing_page", "partyList")
            }
        }
        // Parsed after the edit, so the session carries the new tab list and landing page.
        SessionManager.login(Gson().fromJson(server.state.members["1001"], Member::class.java))
        // Connected before the activity is built, so the room chat can be joined from the first
        // test step.
        ChatManager.connect() // until the IM starts with the home (h3)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun leaveTheRoom() {
        // The room is left first and the looper is run, so a room joined by the test is not
        // carried over through PartyRoomManager into the next test.
        PartyRoomManager.leave()
        shadowOf(Looper.getMainLooper()).idle()
        closeApp(controller)
    }

    /** The texts of the shown TextViews under [view]. */
    private fun texts(view: View?): List<String> = when {
        // A view that is not VISIBLE yields nothing, and neither do its children, so only text on
        // screen is collected.
        view == null || view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        // Depth-first, in child order, so texts come back in layout order.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The CP page is looked up under its own tag; the as? cast returns it only if it is also a
     * PartyLiveFragment, and null otherwise.
     */
    private fun page(): PartyLiveFragment? =
        (activity.supportFragmentManager.findFragmentByTag(PartyLiveFragment::class.java.name)
            ?: activity.supportFragmentManager.findFragmentByTag(CpLiveFragment::class.java.name)) as? PartyLiveFragment

    /**
     * null when there is no page, no seat with that micId or no name view; a CP room gives null
     * for seat 3.
     */
    private fun seatName(micId: Int): String? =
        page()?.mBinding?.seatView?.seatView(micId)?.findViewById<TextView>(R.id.party_seat_name)?.text?.toString()

    /** Enters [liveId] the way the app's own pages do (the party tab, profiles, footprints). */
    private fun enter(liveId: Int, mode: Int = 0) {
        // live_id and room_id carry the same number; source and page are passed as the party tab
        // passes them.
        Router.navigate("/partyRoom/live", "live_id" to liveId, "room_id" to liveId, "room_mode" to mode, "source" to 2, "page" to "party_tab")
        awaitInRoom(liveId)
    }

    private fun awaitInRoom(liveId: Int) {
        // Both the manager's join state and the page must be in place before the chat room is
        // checked.
        await { PartyRoomManager.current?.joinStatus?.value == 3 && page() != null }
        // The chat room id is party_chat_ followed by the live id.
        await { ImRelay.roomMembers("party_chat_$liveId").contains("1001") }
    }

    /**
     * getValue throws for a live id the server does not hold.
     */
    private fun room(liveId: Int) = server.party.rooms.getValue(liveId)

    private fun member(id: String) = server.state.members.getValue(id)

    @Test
    fun aRoomTappedOnThePartyTabShowsOtherMembersLive() {
        val list = activity.findViewById<RecyclerView>(R.id.party_tab_list)
        // The list fills only after the server answers, so the three room titles are awaited.
        await { texts(list).containsAll(listOf("Friday Night Party", "Music & Chill", "Looking for my CP")) }
        assertTrue(texts(list).contains("1/8 on mic"))
        // Row 0 is room 3001.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        awaitInRoom(3001)
        assertEquals("Lina", seatName(1))
        assertTrue(room(3001).members.containsKey("1001"))
        // The voice channel id is party_ plus the live id, and the member joins it with the
        // numeric uid 1001.
        assertTrue(AgoraCloud.users("party_3001").contains(1001))

        // Sara comes in, says hello and takes seat 4: the server tells the room's chat room.
        synchronized(server.state) { server.party.enter(member("1003"), room(3001)) }
        // The enter banner must be visible and must name the member who came in.
        await { enterView.visibility == View.VISIBLE && texts(enterView).contains("Sara entered the room") }
        synchronized(server.state) { server.party.message(member("1003"), room(3001), "hello everyone") }
        await { texts(page()!!.mBinding!!.msgList).contains("Sara: hello everyone") }
        synchronized(server.state) { server.party.micUp(member("1003"), room(3001), 4) }
        await { seatName(4) == "Sara" }
        synchronized(server.state) { server.party.leave(member("1003"), room(3001)) }
        // An emptied seat falls back to its "Seat" label and number.
        await { seatName(4) == "Seat 4" }
    }

    @Test
    fun aGiftSentInARoomReachesItsReceiverAndFliesInTheRoom() {
        enter(3003, mode = 1)
        await { seatName(1) == "Mia" }
        page()!!.mBinding!!.gift.performClick()
        // Looked up again on each read, because the panel is created only after the gift button is
        // tapped.
        val panel = { page()!!.giftController?.getGiftPanel()?.panel?.view }
        // The seated members are the gift's targets; the first (Mia) starts selected.
        await { texts(panel()?.findViewById(R.id.member_list_panel)) == listOf("Mia") }
        await { panel()?.findViewById<RecyclerView>(R.id.recycler_view)?.findViewHolderForAdapterPosition(0) != null }
        // The panel's coin text is the server balance followed by " >".
        await { panel()?.findViewById<TextView>(R.id.rose_amount_view)?.text?.toString() == "${server.commerce.coins["1001"]} >" }
        panel()!!.findViewById<View>(R.id.send_gift_btn).performClick()
        // The server records each gift as sender -> receiver: gift id x count; 2003 is the member
        // seated on seat 1 of room 3003.
        await { synchronized(server.state) { server.commerce.sentGifts.lastOrNull() == "1001 -> 2003: 101 x 1" } }
        await { texts(page()!!.mBinding!!.liveFloatView).contains("Omar → Mia") }
    }

    @Test
    fun aFollowedMembersFootprintLeadsIntoHerRoom() {
        // Omar follows Lina (on seat 1 of 3001) and Ana (on seat 1 of 3002).
        val footPrint = activity.findViewById<PartyFootPrintView>(R.id.party_tab_foot_print)
        // The footprint is hidden until the friends' rooms are known.
        await { footPrint.visibility == View.VISIBLE }
        assertEquals("2 friends are in parties now", footPrint.binding!!.countText.text.toString())
        val flipper = footPrint.binding!!.flipper as ViewFlipper
        // One flipper child for each friend in a room: 2.
        assertEquals(2, flipper.childCount)
        // The flipper's current view is the friend in room 3001, the room awaited next.
        flipper.currentView.performClick()
        awaitInRoom(3001)
        assertEquals("Lina", seatName(1))
    }

    @Test
    fun takingAndLeavingASeat() {
        enter(3002)
        // Tapping an empty seat asks for that seat.
        page()!!.mBinding!!.seatView.seatView(2)!!.performClick()
        await { seatName(2) == "Omar" }
        // The server's seat record now holds 1001, while seat 3 keeps its seeded member.
        assertEquals("1001", room(3002).seats[2]?.memberId)
        assertEquals("Leave seat", page()!!.mBinding!!.micSeat.text.toString())
        assertEquals("Ravi", seatName(3))

        // The same micSeat button now leaves the seat.
        page()!!.mBinding!!.micSeat.performClick()
        await { seatName(2) == "Seat 2" }
        assertNull(room(3002).seats[2])
        assertEquals("Take a seat", page()!!.mBinding!!.micSeat.text.toString())
    }

    @Test
    fun leavingTheRoomEndsTheVisit() {
        enter(3001)
        page()!!.mBinding!!.topView.leaveButton.performClick()
        // Awaited together, so nothing is checked before the leave has finished both in the app
        // and on the server.
        await { page() == null && !room(3001).members.containsKey("1001") }
        assertFalse(AgoraCloud.users("party_3001").contains(1001))
        assertNull(PartyRoomManager.current)
        assertEquals(View.GONE, callView.visibility)
    }

    @Test
    fun minimisedRoomFloatsAndItsTapReopensIt() {
        enter(3001)
        // Minimising removes the page but keeps 1001 in the room on the server, while the floating
        // callView shows the room title.
        page()!!.mBinding!!.topView.minimizeButton.performClick()
        await { page() == null && callView.visibility == View.VISIBLE }
        assertTrue(texts(callView).contains("Friday Night Party"))
        assertTrue(room(3001).members.containsKey("1001"))

        // Tapping the floating view brings the page back and hides the floating view again.
        callView.performClick()
        await { page() != null && texts(page()?.view).contains("Friday Night Party") }
        assertEquals(View.GONE, callView.visibility)
        assertEquals("Lina", seatName(1))
    }

    @Test
    fun ownChatLinesComeBackThroughTheChatRoom() {
        enter(3001)
        page()!!.mBinding!!.input.setText("hello party")
        page()!!.mBinding!!.send.performClick()
        // The member's own line is awaited in the message list as the chat room returns it; the
        // input is cleared after sending.
        await { texts(page()!!.mBinding!!.msgList).contains("Omar: hello party") }
        await { page()!!.mBinding!!.input.text.isEmpty() }
    }

    @Test
    fun cpRoomHasTwoSeatsAndItsMembers() {
        enter(3003, mode = 1)
        // Mode 1 opens the CP page, where seat 1 is taken.
        await { page() is CpLiveFragment && seatName(1) == "Mia" }
        assertEquals("Seat 2", seatName(2))
        // There is no seat 3, so seatName gives null.
        assertNull(seatName(3))
        await { texts(page()?.view).any { it.endsWith("2 online") } }
    }

    @Test
    fun theHostsSeatIsRefused() {
        enter(3003, mode = 1)
        // The host's seat record is removed under the lock and put back at the end of the test;
        // seat 1 must stay empty after the refused request.
        val host = synchronized(server.state) { room(3003).seats.remove(1) }
        // Requests seat 1 on the manager directly rather than through a tap.
        PartyRoomManager.current!!.micUp(1)
        await { ShadowToast.getTextOfLatestToast() == "this is the host's seat" }
        assertNull(room(3003).seats[1])
        synchronized(server.state) { room(3003).seats[1] = host!! }
    }

    @Test
    fun aRoomThatIsGoneShowsTheErrorAndNoPage() {
        // 9999 is no room on the server, and no room_id is passed.
        Router.navigate("/partyRoom/live", "live_id" to 9999, "room_mode" to 0)
        await { PartyRoomManager.current == null }
        assertEquals("room not found", ShadowToast.getTextOfLatestToast())
        // Runs the remaining posted work, so a page about to be added would appear before the null
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(page())
    }
}
