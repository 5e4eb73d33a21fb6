/*
 * Tests the recent-visitors list for member 1001. Each test signs in as that member against an
 * ApiServer that all tests in the class share. The first test opens the page by its route and
 * reads the nicknames from the laid-out rows. The second test drives VisitorListViewModel directly
 * and checks the paging flags after the first load.
 */
package com.member

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.member.ui.normaluser.VisitorListFragment
import member.VisitorListViewModel
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import router.Router
import server.ApiServer

/** The "recent visitors" page of the me side, opened by its route as the me tab does. */
@RunWith(RobolectricTestRunner::class)
class VisitorListTest {
    companion object {
        private val server = ApiServer()

        @BeforeClass
        @JvmStatic
        fun startServer() = MemberScreens.startServer(server)

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private val screens = MemberScreens(server)

    @Before
    fun signIn() = screens.start("1001")

    @After
    fun close() = screens.close()

    @Test
    fun visitorListShowsWhoVisitedTheLatestFirst() {
        Router.open("/member/visitor_list")
        // A member without SVIP is also shown the VIP guide over the page.
        screens.await { screens.page<VisitorListFragment>() != null }
        val page = screens.page<VisitorListFragment>()!!
        val list = screens.find<RecyclerView>(page.view)!!
        // The visitors load after the page shows, so the rows are read only once all three are in
        // the adapter.
        screens.await { list.adapter?.itemCount == 3 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // Seeded visits to Omar: Lina, then Ana, then Ravi.
        val names = (0 until list.childCount).map { screens.find<TextView>(list.getChildAt(it)) { v -> v.id == com.oioilive.R.id.nickname_text }!!.text.toString() }
        // The order is the reverse of the seeded visits: the latest visitor comes first.
        assertEquals(listOf("Ravi", "Ana", "Lina"), names)
    }

    @Test
    fun aShortListIsOverSoNoMorePagesAreAskedFor() {
        // The model is used without a page; start() begins the first load, and loaded marks its
        // result.
        val model = VisitorListViewModel()
        model.start()
        screens.await { model.getVisitors().value?.loaded == true }
        // The first page already holds every visitor, so the list is marked over and no further
        // page is requested.
        assertTrue(model.getVisitors().value!!.isOver)
        assertFalse(model.getVisitors().value!!.loadMore)
    }
}
