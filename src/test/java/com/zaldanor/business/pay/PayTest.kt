/*
 * Drives the buy-coins page end to end under Robolectric. One ApiServer is started for the whole
 * class and its address is put into ApiClient.baseUrl before any test runs. Each setup logs member
 * 1001 in, builds MainActivity and clicks through the "mine" tab to PayFragment. Setup also waits
 * until the product list holds 4 rows, so the tests can index rows 0 to 3 without waiting again.
 * The assertions read both the page's views and the server's commerce state, and the kept
 * controller lets the @After hook close the app.
 */
package com.zaldanor.business.pay

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import a5.ApiClient
import com.core.common.bean.member.Member
import app.databinding.UserProfileBinding
import com.core.member.event.LogoutEvent
import com.member.ui.normaluser.NormalUserFragment
import com.zaldanor.MainActivity
import eventbus.EventBus
import com.oioilive.R
import com.zaldanor.business.pay.api.ui.PayFragment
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
import org.robolectric.shadows.ShadowToast
import server.ApiServer
import session.SessionManager
import testing.await
import testing.findFragment
import testing.closeApp
import org.robolectric.android.controller.ActivityController

/** The coin purchase page as the "mine" page of the started app opens it, against the server and billing stand-ins. */
@RunWith(RobolectricTestRunner::class)
class PayTest {
    companion object {
        /**
         * Created once for the class, so every test talks to the same server instance.
         */
        private val server = ApiServer()

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // start() returns the address the app's client must use; it is set here, before any
            // test builds the activity.
            ApiClient.baseUrl = server.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Nullable so close() can still run when setup fails before the activity exists; closeApp
     * accepts it as is.
     */
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun close() = closeApp(controller)

    /** Member 1001 starts the app, opens the "mine" tab and taps its buy-coins entry. */
    @Before
    fun openBuyCoinsPage() {
        // Ends any earlier session through the app's own logout event before member 1001 is signed
        // in below.
        EventBus.post(LogoutEvent())
        SessionManager.login(Member().apply { id = "1001"; member_id = "1001"; nickname = "Omar"; token = "token-1001" })
        // setup() takes the activity through create, start and resume; the controller is stored
        // before get() so close() can finish it even if a later step fails.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        // The "mine" tab, the first of the home's tab bar.
        activity.findViewById<android.view.ViewGroup>(R.id.home_tab_bar).getChildAt(0).performClick()
        // A lambda rather than a value: the fragment and its view may not exist yet, so they are
        // looked up again on every await poll.
        val page = { findFragment(activity.supportFragmentManager, NormalUserFragment::class.java)?.view }
        await { page() != null }
        // The page is known to exist after the await, hence the !!; flAttention is the profile
        // entry that leads to the coin page.
        UserProfileBinding.bind(page()!!).flAttention.performClick()
        // Waits for both the PayFragment and all 4 products, so every test finds the rows bound.
        await { top() != null && skuList().adapter?.itemCount == 4 }
    }

    /** The coin page (the day's first visit to "mine" may offer a coin pack over it). */
    private fun top() = findFragment(controller!!.get().supportFragmentManager, PayFragment::class.java)

    /**
     * Looks views up inside the PayFragment's own view, so ids match the coin page even if
     * something is shown over it; throws if the page has gone.
     */
    private fun <T : View> view(id: Int): T = top()!!.requireView().findViewById(id)

    private fun skuList(): RecyclerView = view(R.id.pay_sku_list)

    /**
     * Throws when the row at that position has no view holder, that is, when it is not laid out.
     */
    private fun skuRow(position: Int): View = skuList().findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun buyCoinsPageListsTheServersProductsAndBalance() {
        // The balance line shows the 500 coins the server holds for 1001; the purchase test
        // expects the same text afterwards.
        assertEquals("Balance: 500", view<TextView>(R.id.pay_balance).text.toString())
        val counts = (0 until 4).map { skuRow(it).findViewById<TextView>(R.id.sku_count).text.toString() }
        assertEquals(listOf("100", "600", "1300", "7000"), counts)
        // Prices arrive as formatted strings; row 1 is the 600-coin product.
        assertEquals("$4.99", skuRow(1).findViewById<TextView>(R.id.price).text.toString())
        // The server's default product starts selected.
        assertTrue(skuRow(1).findViewById<View>(R.id.sku_container).isSelected)
    }

    @Test
    fun googlePlayPurchaseIsNotPaidAndCoinsStay() {
        // Row 2 is the 1300-coin product, which the order must later name as coins_1300.
        skuRow(2).performClick()
        // Selection changes asynchronously, so the row is looked up again on each poll, with safe
        // calls because its holder may be rebound.
        await { skuList().findViewHolderForAdapterPosition(2)?.itemView?.findViewById<View>(R.id.sku_container)?.isSelected == true }
        view<View>(R.id.pay_buy).performClick()
        // The toast marks the end of the purchase flow without payment; only after it are the
        // server's order and balance checked.
        await { ShadowToast.getTextOfLatestToast() == "The payment was not completed" }
        // single() fails if the tap created no order or more than one.
        val order = server.commerce.orders.values.single()
        assertEquals("coins_1300", order.sku)
        assertEquals("google_play", order.payFunc)
        assertFalse(order.paid)
        // Because the order is unpaid, the balance stays at 500 both on the server and on the
        // page.
        assertEquals(500L, server.commerce.coins["1001"])
        assertEquals("Balance: 500", view<TextView>(R.id.pay_balance).text.toString())
    }
}
