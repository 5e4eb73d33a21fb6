package gift

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import a5.ApiClient
import com.business.gift.common.widget.GiftEffectView
import com.business.gift.panel.panel.GiftMsgPanel
import com.core.common.bean.live.VideoRoom
import com.core.common.bean.member.Member
import com.core.navigation.container.NavHostActivity
import com.oioilive.R
import com.zaldanor.business.pay.api.ui.PayDialog
import navigation.NavigationHost
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.ApiServer
import session.SessionManager
import testing.await

/** The gift panel of a 1v1 call, as LiveFragment opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class GiftPanelTest {
    companion object {
        private val server = ApiServer()
        private const val CONTAINER = 0x7f0a0ffd

        @BeforeClass
        @JvmStatic
        fun startServer() {
            ApiClient.baseUrl = server.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private lateinit var activity: FragmentActivity
    private lateinit var controller: GiftControllerImpl

    @Before
    fun openGiftPanel() {
        SessionManager.login(Member().apply { id = "1001"; member_id = "1001"; nickname = "Omar"; token = "token-1001" })
        val host = Robolectric.buildActivity(NavHostActivity::class.java).setup().get()
        host.setContentView(FrameLayout(host).apply { id = CONTAINER })
        host.setNavRoot(CONTAINER)
        NavigationHost.setNavigator(host.navigator)
        activity = host
        val room = VideoRoom(room_id = "room-7", member = Member().apply { id = "2001"; member_id = "2001"; nickname = "Lina" })
        controller = GiftControllerImpl(activity, room, activity.supportFragmentManager)
        controller.showGiftPanel(1)
        await { panelView()?.findViewById<TextView>(R.id.rose_amount_view)?.text?.toString() == "${coins()} >" && giftCell(0) != null }
    }

    private fun coins(): Long = server.commerce.coins["1001"]!!

    private fun panel(): GiftMsgPanel? = controller.getGiftPanel()?.panel

    private fun panelView(): View? = panel()?.view

    /** The classic box's gift list (the panel's first tab). */
    private fun giftList(): RecyclerView? = panelView()?.findViewById(R.id.recycler_view)

    private fun giftCell(position: Int): View? =
        giftList()?.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { it.visibility == View.VISIBLE }

    private fun effect(): GiftEffectView? =
        (activity.findViewById<View>(android.R.id.content) as android.view.ViewGroup).let { root ->
            (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<GiftEffectView>().firstOrNull()
        }

    @Test
    fun sendingAGiftSpendsTheServersCoinsAndShowsTheEffect() {
        val before = coins()
        val sent = server.commerce.sentGifts.size
        // The first gift of the first box (Rose, 10 coins, one at a time) starts selected.
        assertEquals("Rose", giftCell(0)!!.findViewById<TextView>(R.id.gift_name).text.toString())
        panelView()!!.findViewById<View>(R.id.send_gift_btn).performClick()
        await { synchronized(server.state) { coins() == before - 10 && server.commerce.sentGifts.size == sent + 1 } }
        assertEquals("1001 -> 2001: 101 x 1", server.commerce.sentGifts.last())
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
        giftList()!!.scrollToPosition(4)
        await { giftCell(4) != null }
        // Castle costs 5000 coins.
        giftCell(4)!!.performClick()
        panelView()!!.findViewById<View>(R.id.send_gift_btn).performClick()
        await { activity.supportFragmentManager.fragments.any { it is PayDialog } }
        assertEquals(before, coins())
        assertEquals(sent, server.commerce.sentGifts.size)
        assertEquals(null, effect()?.playing)
    }
}
