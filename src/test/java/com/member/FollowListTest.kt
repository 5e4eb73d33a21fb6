/*
 * Opens the following or followers list from the me tab's counters and acts on its rows, checking
 * the title, row text, follow buttons, and the server's follow pairs and counters. open picks the
 * counter by type: 0 gives following, and any other value gives followers. rows lays the
 * RecyclerView out so that its row views exist before they are bound.
 */
package com.member

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.core.uikit.view.ConfirmQuitDialog
import com.member.ui.normaluser.FollowListFragment
import com.oioilive.R
import databinding.FollowListItemBinding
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
import app.databinding.UserProfileBinding
import server.ApiServer

/** The following and followers lists of the me tab, and following / unfollowing from their rows. */
@RunWith(RobolectricTestRunner::class)
class FollowListTest {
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

    /**
     * Reads an integer counter straight from the server's member JSON; a missing member makes the
     * !! throw.
     */
    private fun count(id: String, field: String) = server.state.members[id]!!.get(field).asInt

    /** Opens the list from the me tab's counters (following, followers). */
    private fun open(type: Int): Pair<FollowListFragment, RecyclerView> {
        val views = UserProfileBinding.bind(screens.meTab().requireView())
        (if (type == 0) views.tagLayout else views.giftLayout).performClick()
        screens.await { screens.page<FollowListFragment>() != null }
        val page = screens.page<FollowListFragment>()!!
        // The list is the first RecyclerView found depth first under the page's view.
        return page to screens.find<RecyclerView>(page.view)!!
    }

    private fun rows(list: RecyclerView): List<FollowListItemBinding> {
        // No rows are created without a manual measure and layout; a 1080x1920 area leaves room
        // for the short lists used here.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // RecyclerView's childCount covers only laid-out rows, so the bindings match the items
        // only while every item fits on screen.
        return (0 until list.childCount).map { FollowListItemBinding.bind(list.getChildAt(it)) }
    }

    private fun title(page: FollowListFragment) = page.mBinding!!.titleText.text.toString()

    @Test
    fun unfollowingFromTheFollowingListLowersTheServersCounts() {
        val (page, list) = open(0)
        // The title's count comes from the server: member 1001 follows 2 members in the seed.
        assertEquals("Following(2)", title(page))
        screens.await { list.adapter?.itemCount == 2 }
        val rows = rows(list)
        assertEquals(listOf("Ana", "Lina"), rows.map { it.nicknameText.text.toString() })
        assertEquals("Following", rows[1].followButton.text.toString())
        // The home's pop banner may be a dialog of the same kind under it.
        val pop = screens.dialog<ConfirmQuitDialog>()
        rows[1].followButton.performClick()
        // The identity check against the dialog seen before the tap makes the awaited confirm
        // dialog the new one opened by the unfollow.
        screens.await { screens.dialog<ConfirmQuitDialog>().let { it != null && it !== pop } }
        screens.dialog<ConfirmQuitDialog>()!!.requireView().findViewById<View>(R.id.uikit_dialog_confirm).performClick()
        screens.await { ("1001" to "2001") !in server.member.follows }
        // member 1001's follow count drops from the 2 in the title to 1, and member 2001's fan
        // count must read 119.
        assertEquals(1, count("1001", "follow_num"))
        assertEquals(119, count("2001", "followed_num"))
        screens.await { rows(list)[1].followButton.text.toString() == "Follow" }
    }

    @Test
    fun followingBackAFanMakesAMutualFollow() {
        val (page, list) = open(1)
        // The followers' title counts the fans (followed_num), not the follows.
        assertEquals("Followers(${count("1001", "followed_num")})", title(page))
        screens.await { list.adapter?.itemCount == 1 }
        val ravi = rows(list).single()
        assertEquals("Ravi", ravi.nicknameText.text.toString())
        // Before following back, the mutual mark is not visible; it has to appear once the follow
        // is stored.
        assertFalse(ravi.mutualFollowButton.visibility == View.VISIBLE)
        ravi.followButton.performClick()
        screens.await { ("1001" to "1002") in server.member.follows }
        screens.await { rows(list).single().mutualFollowButton.visibility == View.VISIBLE }
        // member 1002's fan count on the server must read 1 after the follow back.
        assertTrue(count("1002", "followed_num") == 1)
    }
}
