/*
 * Sets up a 1v1 call under Robolectric before each test. Member 1001 logs in with camera and
 * microphone granted, finds the matching row in the VideoListFragment and presses its call button.
 * It then opens the gift panel from LiveFragment and waits until the coin amount and the first
 * gift cell are shown. The tests press send and compare the server's coin balance and sentGifts
 * list, the messages callMessages collects for 2001, and the GiftEffectView under the activity's
 * content view. After each test, every call the server holds with status 1 is hung up through
 * LiveRepository before the app is closed.
 */
package gift

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import a5.ApiClient
import app.live.api.LiveRepository
import com.business.gift.common.widget.GiftEffectView
import com.business.gift.panel.panel.GiftMsgPanel
import com.core.common.bean.member.Member
import com.core.member.event.LogoutEvent
import com.oioilive.R
import com.quararo.iwee.live.LiveTest.Companion.callMessages
import testing.findFragment
import com.quararo.iwee.live.ui.live.LiveFragment
import com.quararo.iwee.live.ui.videolist.VideoListFragment
import com.zaldanor.MainActivity
import com.zaldanor.business.pay.api.ui.PayDialog
import eventbus.EventBus
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
import testing.topPage

/** The gift panel of a 1v1 call that member 1001 starts from the video list, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class GiftPanelTest {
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
    private val activity get() = controller.get()
    /**
     * The list the gift test reads for messages to member 2001 on the call; it is taken once per
     * test instance.
     */
    private val anchor = callMessages("2001")

    /** Calls Lina from the video list and opens the gift panel with the call's gift button. */
    @Before
    fun openGiftPanelInACall() {
        EventBus.post(LogoutEvent())
        SessionManager.login(Member().apply { id = "1001"; member_id = "1001"; nickname = "Omar"; role = 0; token = "token-1001" })
        // Granted before the activity starts, so no permission request comes between the call
        // button and the call page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // A lambda, so the fragment and its list are looked up again on every use.
        val list = { findFragment(activity.supportFragmentManager, VideoListFragment::class.java)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view) }
        await { (list().adapter?.itemCount ?: 0) > 0 }
        // The list is measured and laid out by hand at 800x4000 px so that every row has a child
        // view to search; rows outside the laid-out area would be missing.
        list().measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list().layout(0, 0, 800, 4000)
        // The room-enter handler refuses a second room within two seconds (wall clock) of the last one.
        Thread.sleep(2100)
        (0 until list().childCount).map { list().getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.name_text).text.toString() == "Lina" }
            .findViewById<View>(R.id.call_button).performClick()
        // topPage is read again on each poll; the cast gives null until the call page is on top.
        val live = { topPage(activity) as? LiveFragment }
        await { live()?.view?.findViewById<View>(R.id.btn_leave)?.visibility == View.VISIBLE }
        live()!!.requireView().findViewById<View>(R.id.button_gift).performClick()
        // The coin text is the server balance plus " >", and the first cell must be bound and
        // visible before a test clicks it.
        await { panelView()?.findViewById<TextView>(R.id.rose_amount_view)?.text?.toString() == "${coins()} >" && giftCell(0) != null }
    }

    @After
    fun hangUpAndClose() {
        server.live.calls.values.filter { it.get("status").asInt == 1 }.forEach { call ->
            var done = false
            // hangUp answers through a callback; the await holds cleanup until it has run, one
            // call at a time.
            LiveRepository.hangUp(call.get("live_id").asString, null, "1001", "test_end") { _, _ -> done = true }
            await { done }
        }
        closeApp(controller)
    }

    /**
     * Throws if the server keeps no balance for 1001.
     */
    private fun coins(): Long = server.commerce.coins["1001"]!!

    private fun panel(): GiftMsgPanel? = findFragment(activity.supportFragmentManager, GiftPanelDialog::class.java)?.panel

    private fun panelView(): View? = panel()?.view

    /** The classic box's gift list (the panel's first tab). */
    private fun giftList(): RecyclerView? = panelView()?.findViewById(R.id.recycler_view)

    /**
     * null when the holder is not bound or its view is not visible.
     */
    private fun giftCell(position: Int): View? =
        giftList()?.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { it.visibility == View.VISIBLE }

    /**
     * Only the direct children of android.R.id.content are searched; the result is null when no
     * effect view is there.
     */
    private fun effect(): GiftEffectView? =
        (activity.findViewById<View>(android.R.id.content) as ViewGroup).let { root ->
            (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<GiftEffectView>().firstOrNull()
        }

    @Test
    fun aGiftGoesToTheOtherSideOfTheCallAndShowsTheEffect() {
        // Both counts are taken before the send, so the checks hold whatever earlier tests left on
        // the server.
        val before = coins()
        val sent = server.commerce.sentGifts.size
        // The first gift of the first box (Rose, 10 coins, one at a time) starts selected.
        assertEquals("Rose", giftCell(0)!!.findViewById<TextView>(R.id.gift_name).text.toString())
        panelView()!!.findViewById<View>(R.id.send_gift_btn).performClick()
        // Read under the server's lock, so the balance and the gift list are seen at the same
        // moment.
        await { synchronized(server.state) { coins() == before - 10 && server.commerce.sentGifts.size == sent + 1 } }
        // Gift id 101 is the gift selected first, one at a time.
        assertEquals("1001 -> 2001: 101 x 1", server.commerce.sentGifts.last())
        // Lina's app gets the gift as the call's gift message.
        await { anchor.isNotEmpty() }
        assertEquals("gift", anchor.single().get("msgType").asString)
        // The gift id travels in msg_content.gift.id.
        assertEquals(101, anchor.single().getAsJsonObject("msg_content").getAsJsonObject("gift").get("id").asInt)
        val effect = effect()!!
        assertEquals(101, effect.playing?.gift?.id)
        assertEquals("Omar sent Rose x1", effect.bannerText.text.toString())
        // The send button turns into the combo button.
        assertEquals(View.VISIBLE, panelView()!!.findViewById<View>(R.id.resend_btn).visibility)
    }

    @Test
    fun aGiftDearerThanTheCoinsOpensThePurchaseAndSendsNothing() {
        val before = coins()
        val sent = server.commerce.sentGifts.size
        // Position 4 may be off screen; scrolling and awaiting its cell makes sure it is bound
        // before the tap.
        giftList()!!.scrollToPosition(4)
        await { giftCell(4) != null }
        // Castle costs 5000 coins.
        giftCell(4)!!.performClick()
        panelView()!!.findViewById<View>(R.id.send_gift_btn).performClick()
        // The purchase dialog opening shows the send was stopped for lack of coins.
        await { findFragment(activity.supportFragmentManager, PayDialog::class.java) != null }
        // Nothing is charged, nothing is recorded and no effect plays.
        assertEquals(before, coins())
        assertEquals(sent, server.commerce.sentGifts.size)
        assertEquals(null, effect()?.playing)
    }
}
