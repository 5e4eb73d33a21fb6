package com.quararo.iwee.live

import a5.ApiClient
import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.live.api.LiveRepository
import call.CallManager
import com.core.common.bean.member.Member
import com.core.member.event.LogoutEvent
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.oioilive.R
import com.quararo.iwee.live.ui.live.LiveFragment
import com.quararo.iwee.live.ui.videolist.FilterBottomSheet
import com.quararo.iwee.live.ui.videolist.VideoListFragment
import com.zaldanor.MainActivity
import com.zaldanor.business.pay.api.ui.PayDialog
import eventbus.EventBus
import io.agora.cloud.AgoraCloud
import com.member.ui.dialog.BannedDialog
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
import org.robolectric.shadows.ShadowToast
import server.ApiServer
import server.ImRelay
import session.SessionManager
import testing.await
import testing.findFragment
import java.util.concurrent.CopyOnWriteArrayList
import testing.closeApp
import testing.topPage

/**
 * The video tab and 1v1 calls against the server stand-in, as member 1001 (Omar, a user) starting
 * the app: the list of the server's anchors, calling one (the call screen joins the call's RTC
 * channel on the Agora stand-in, where the server has put the answering anchor), hanging up, the
 * coins a call needs and costs, and the chat line the other side gets.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class LiveTest {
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

        /** The call messages the IM relay delivers to member [id]'s clients (its RongCloud custom messages' content). */
        fun callMessages(id: String): List<JsonObject> = CopyOnWriteArrayList<JsonObject>().also { list ->
            ImRelay.connect(ImRelay.issueToken(id)) { packet ->
                if (packet.objectName == "Rong:Custom") {
                    val content = JsonParser.parseString(String(packet.content, Charsets.UTF_8)).asJsonObject.get("content").asString
                    JsonParser.parseString(content).asJsonObject.takeIf { it.has("msgType") }?.let { list.add(it) }
                }
            }
        }
    }

    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()

    @Before
    fun videoTabOfALoggedInUser() {
        EventBus.post(LogoutEvent())
        SessionManager.login(Member().apply {
            id = "1001"; member_id = "1001"; nickname = "Omar"; role = 0; sex = 0; token = "token-1001"
        })
        server.commerce.coins["1001"] = 500L
        // Omar calls with no free call card: the test of the card gives him one.
        synchronized(server.state) { server.member.props["1001"]!!.add("free_card_list", JsonArray()) }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
    }

    /** Calls still on are hung up (as member 1001 would) and the screens closed, so the anchors are free again. */
    @After
    fun hangUpAndClose() {
        server.live.calls.values.filter { it.get("status").asInt == 1 }.forEach { call ->
            var done = false
            LiveRepository.hangUp(call.get("live_id").asString, null, "1001", "test_end") { _, _ -> done = true }
            await { done }
        }
        closeApp(controller)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun videoList(): VideoListFragment = findFragment(activity.supportFragmentManager, VideoListFragment::class.java)!!

    private fun list(): RecyclerView = videoList().requireView().findViewById(R.id.recycler_view)

    private fun liveFragment(): LiveFragment? = topPage(activity) as? LiveFragment

    private fun <T : View> liveView(id: Int): T = liveFragment()!!.requireView().findViewById(id)

    /** The list's row of anchor [nickname], once the server's list is shown. */
    private fun row(nickname: String): View {
        await { (list().adapter?.itemCount ?: 0) > 0 }
        list().measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list().layout(0, 0, 800, 4000)
        return (0 until list().childCount).map { list().getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.name_text).text.toString() == nickname }
    }

    /** Taps anchor [nickname]'s call button. */
    private fun tapCall(nickname: String) {
        // The room-enter handler refuses a second room within two seconds (wall clock) of the last one.
        Thread.sleep(2100)
        row(nickname).findViewById<View>(R.id.call_button).performClick()
    }

    /** Calls anchor [nickname] from the list and waits for the call to connect. */
    private fun call(nickname: String): LiveFragment {
        tapCall(nickname)
        await { liveFragment()?.view?.findViewById<View>(R.id.btn_leave)?.visibility == View.VISIBLE }
        return liveFragment()!!
    }

    /** The app restarted as Ravi (500 coins) on his video list, his third tab. */
    private fun ravisVideoList() {
        closeApp(controller)
        SessionManager.login(Gson().fromJson(server.state.members["1002"], Member::class.java))
        server.commerce.coins["1002"] = 500L
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val tabs = activity.findViewById<ViewGroup>(R.id.home_tab_bar)
        await { tabs.childCount == 6 }
        tabs.getChildAt(2).performClick()
        await { findFragment(activity.supportFragmentManager, VideoListFragment::class.java)?.view != null }
    }

    /** Ravi taps the match button, which his AB settings put on his video list. */
    private fun ravisMatch() {
        ravisVideoList()
        await { findFragment(activity.supportFragmentManager, VideoListFragment::class.java)?.view?.findViewById<View>(R.id.match_button)?.visibility == View.VISIBLE }
        Thread.sleep(2100) // the room-enter handler's two seconds
        videoList().requireView().findViewById<View>(R.id.match_button).performClick()
    }

    private fun openCall() = server.live.calls.values.single { it.get("status").asInt == 1 }

    @Test
    fun theVideoListShowsTheServersAnchors() {
        val anchors = server.state.members.values.filter { it.get("role")?.asInt == 1 }
        await { (list().adapter?.itemCount ?: 0) == anchors.size }
        val status = { a: JsonObject -> a.getAsJsonObject("online")?.get("statusValue")?.asString }
        // Online anchors come first, then busy ones.
        val expected = anchors.sortedBy { listOf("online", "busy").indexOf(status(it)).let { i -> if (i < 0) 2 else i } }
            .map { it.get("nickname").asString }
        assertEquals(expected, videoList().mViewModel!!.videoList.map { it.nickname })
        assertEquals("Online", row("Lina").findViewById<TextView>(R.id.status_text).text.toString())
        assertEquals("Busy", row("Ana").findViewById<TextView>(R.id.status_text).text.toString())
        assertEquals("60 coins/min", row("Lina").findViewById<TextView>(R.id.price_text).text.toString())
    }

    @Test
    fun callingAnAnchorOpensTheCallScreenAndConnects() {
        val live = call("Lina")
        val call = openCall()
        assertEquals("1001", call.get("caller_id").asString)
        assertEquals("2001", call.get("anchor_id").asString)
        val channel = call.get("channel_id").asString
        // The anchor answered: both sides are in the channel and the waiting view gives way to the call.
        await { AgoraCloud.users(channel) == setOf(2001, 1001) }
        assertEquals(View.GONE, liveView<View>(R.id.wait_view).visibility)
        assertEquals(call.get("live_id").asString, live.videoRoom?.live_id)
        assertTrue(CallManager.isInCall())
    }

    @Test
    fun hangingUpEndsTheCallOnTheServerAndClosesTheScreen() {
        call("Lina")
        val call = openCall()
        val channel = call.get("channel_id").asString
        liveView<View>(R.id.btn_leave).performClick()
        idle()
        val dialog = activity.supportFragmentManager.fragments.last { it.view?.findViewById<View>(R.id.uikit_dialog_confirm) != null }
        dialog.requireView().findViewById<View>(R.id.uikit_dialog_confirm).performClick()
        await { call.get("status").asInt == 2 && liveFragment() == null }
        assertEquals("1001", call.get("ended_by").asString)
        await { AgoraCloud.users(channel).isEmpty() }
        assertFalse(CallManager.isInCall())
    }

    @Test
    fun aCallWithTooFewCoinsOpensThePayPromptAndStartsNothing() {
        server.commerce.coins["1001"] = 30L
        val calls = server.live.calls.size
        tapCall("Lina")
        await { activity.supportFragmentManager.fragments.any { it is PayDialog } }
        assertEquals(calls, server.live.calls.size)
        assertTrue(liveFragment() == null)
    }

    @Test
    fun aTwoMinuteCallCostsTwoMinutesAndWarnsOfTheLowBalance() {
        server.commerce.coins["1001"] = 130L
        val pushes = callMessages("1001")
        call("Lina")
        val call = openCall()
        // The first minute is paid as the call starts.
        assertEquals(70L, server.commerce.coins["1001"])
        // The call has run for 1:45: the second minute is charged and 10 coins will not pay a third.
        synchronized(server.state) { call.addProperty("started_at", call.get("started_at").asLong - 105_000) }
        await { server.commerce.coins["1001"] == 10L && pushes.isNotEmpty() }
        val warning = pushes.single()
        assertEquals("no_coin", warning.get("msgType").asString)
        assertEquals(call.get("live_id").asString, warning.get("live_id").asString)
        assertTrue(warning.get("count_down").asInt in 1..15)
        // The IM carries it to the call screen, which shows its no-coin view.
        await { liveView<View>(R.id.no_coin_new_view).visibility == View.VISIBLE }
        assertEquals("10 coins left, 60 a minute: top up", liveView<View>(R.id.no_coin_new_view).findViewById<TextView>(R.id.desc_text).text.toString())
        liveView<View>(R.id.btn_leave).performClick()
        idle()
        activity.supportFragmentManager.fragments.last { it.view?.findViewById<View>(R.id.uikit_dialog_confirm) != null }
            .requireView().findViewById<View>(R.id.uikit_dialog_confirm).performClick()
        await { call.get("status").asInt == 2 }
        assertEquals(2, call.get("charged_minutes").asInt)
        assertEquals(10L, server.commerce.coins["1001"])
    }

    @Test
    fun theCallPageClosesWhenTheServerEndsTheCallUnderItsPayDialog() {
        server.commerce.coins["1001"] = 100L
        call("Lina")
        val call = openCall()
        // 40 coins will not pay the second minute: the low-balance warning comes, at 15 s left its pay dialog opens.
        synchronized(server.state) { call.addProperty("started_at", call.get("started_at").asLong - 40_000) }
        await { activity.supportFragmentManager.fragments.any { it is PayDialog } }
        // The minute runs out: the server ends the call, and the call page closes under the dialog.
        synchronized(server.state) { call.addProperty("started_at", call.get("started_at").asLong - 25_000) }
        await { call.get("status").asInt == 2 && liveFragment() == null }
        assertEquals("have_no_coins", call.get("end_reason").asString)
    }

    @Test
    fun aChatLineInACallReachesTheOtherSide() {
        val anchor = callMessages("2001")
        call("Lina")
        liveView<EditText>(R.id.companion_textview).setText("Hi Lina")
        liveView<View>(R.id.companion_send_button).performClick()
        await { anchor.isNotEmpty() }
        val line = anchor.single()
        assertEquals("room_message", line.get("msgType").asString)
        assertEquals("Hi Lina", line.get("message").asString)
        assertEquals(openCall().get("live_id").asString, line.get("live_id").asString)
    }

    @Test
    fun aBusyAnchorIsNotCalled() {
        val calls = server.live.calls.size
        row("Ana").findViewById<View>(R.id.call_button).performClick()
        await { ShadowToast.getTextOfLatestToast() == "Ana is busy now" }
        idle()
        assertEquals(calls, server.live.calls.size)
        assertTrue(liveFragment() == null)
    }

    @Test
    fun nextMatchEndsTheMatchCallAndStartsTheNextOne() {
        ravisMatch()
        await { liveFragment()?.view?.findViewById<View>(R.id.next_match)?.visibility == View.VISIBLE }
        val first = openCall()
        liveView<View>(R.id.next_match).performClick()
        idle()
        activity.supportFragmentManager.fragments.last { it.view?.findViewById<View>(R.id.uikit_dialog_confirm) != null }
            .requireView().findViewById<View>(R.id.uikit_dialog_confirm).performClick()
        await { first.get("status").asInt == 2 && server.live.calls.values.any { it !== first && it.get("status").asInt == 1 } }
        assertEquals("1002", openCall().get("caller_id").asString)
    }

    @Test
    fun aMatchCallIsFreeForItsFirstThirtySecondsThenCharged() {
        ravisMatch()
        await { liveFragment()?.view?.findViewById<View>(R.id.waiting_owner_tip)?.visibility == View.VISIBLE }
        assertTrue(liveView<TextView>(R.id.waiting_owner_tip).text.startsWith("Free for "))
        assertEquals("Free call", liveView<TextView>(R.id.tv_anchor_id).text.toString())
        assertEquals(500L, server.commerce.coins["1002"])
        // 31 s on, the free period is over: the first minute is charged.
        val call = openCall()
        synchronized(server.state) { call.addProperty("started_at", call.get("started_at").asLong - 31_000) }
        await { server.commerce.coins["1002"] == 440L }
    }

    @Test
    fun aBanPushedDuringACallIsToldWhenTheCallEnds() {
        // The server holds Ravi's moment ban.
        ravisVideoList()
        call("Lina")
        await { ImRelay.isConnected("1002") }
        ImRelay.push("1002", JsonObject().apply { addProperty("msgType", "banned") })
        await { liveFragment()?.imCustomMsg != null }
        assertTrue(activity.supportFragmentManager.fragments.none { it is BannedDialog })
        liveView<View>(R.id.btn_leave).performClick()
        idle()
        activity.supportFragmentManager.fragments.last { it.view?.findViewById<View>(R.id.uikit_dialog_confirm) != null }
            .requireView().findViewById<View>(R.id.uikit_dialog_confirm).performClick()
        await { liveFragment() == null && activity.supportFragmentManager.fragments.any { it is BannedDialog } }
    }

    @Test
    fun theFilterBackToEveryoneShowsAllAnchorsAgain() {
        val anchors = server.state.members.values.count { it.get("role")?.asInt == 1 }
        await { list().adapter?.itemCount == anchors }
        fun pick(option: String) {
            videoList().requireView().findViewById<View>(R.id.filter_button).performClick()
            idle()
            val sheet = findFragment(videoList().childFragmentManager, FilterBottomSheet::class.java)!!.requireView() as ViewGroup
            (sheet.getChildAt(1) as ViewGroup).let { g -> (0 until g.childCount).map { g.getChildAt(it) as RadioButton } }
                .single { it.text.toString() == option }.performClick()
        }
        // No anchor is a man.
        pick("Men")
        await { list().adapter?.itemCount == 0 }
        // The list ignores a refresh within 300 ms (wall clock) of the last one.
        Thread.sleep(300)
        pick("Everyone")
        await { list().adapter?.itemCount == anchors }
    }

    @Test
    fun anInviteCancelledBeforeTheHostAnswersFreesTheHostAndChargesNothing() {
        // Noor never answers: the call page waits for her, its cancel button counting down.
        tapCall("Noor")
        await { liveFragment()?.view?.findViewById<View>(R.id.wait_view)?.visibility == View.VISIBLE }
        await { Regex("""Cancel \(\d+S\)""").matches(liveView<TextView>(R.id.wait_cancel).text) }
        val call = openCall()
        await {
            liveView<View>(R.id.btn_cancel).performClick()
            idle()
            activity.supportFragmentManager.fragments.any { it.view?.findViewById<View>(R.id.uikit_dialog_confirm) != null }
        }
        activity.supportFragmentManager.fragments.last { it.view?.findViewById<View>(R.id.uikit_dialog_confirm) != null }
            .requireView().findViewById<View>(R.id.uikit_dialog_confirm).performClick()
        await { call.get("status").asInt == 2 && liveFragment() == null }
        assertEquals("cancel", call.get("end_reason").asString)
        assertEquals("online", server.state.members["2004"]!!.getAsJsonObject("online").get("statusValue").asString)
        assertEquals(0, call.get("charged_minutes").asInt)
        assertEquals(500L, server.commerce.coins["1001"])
    }

    @Test
    fun aFreeCallCardPaysAMinuteOfTheCallAndCoinsTheNext() {
        synchronized(server.state) {
            server.member.props["1001"]!!.add("free_card_list", JsonParser.parseString("""[{ "id": 11, "name": "Free call card" }]"""))
        }
        // 30 coins will not pay Lina's 60 a minute, but the card pays the first.
        server.commerce.coins["1001"] = 30L
        call("Lina")
        val call = openCall()
        assertEquals(30L, server.commerce.coins["1001"])
        assertEquals(0, server.member.props["1001"]!!.getAsJsonArray("free_card_list").size())
        // The card is used up: the second minute is due in coins, which do not pay it.
        synchronized(server.state) { call.addProperty("started_at", call.get("started_at").asLong - 61_000) }
        await { call.get("status").asInt == 2 }
        assertEquals("have_no_coins", call.get("end_reason").asString)
        assertEquals(1, call.get("charged_minutes").asInt)
        assertEquals(30L, server.commerce.coins["1001"])
    }
}
