/*
 * Drives the block flow end to end against one ApiServer shared by the whole class, with member
 * 1001 signed in through MemberScreens before each test and the app closed after it. The test
 * opens the more sheet by its route for member 2001, confirms the block, and checks the server's
 * block and follow pair sets. It then reaches the black list through the me tab and the settings
 * page, removes the entry there, and expects the empty state.
 */
package com.member

import androidx.recyclerview.widget.RecyclerView
import com.member.setting.MemberSettingFragment
import com.member.setting.blacklist.MemberBlackListFragment
import com.member.ui.dialog.BlockConfirmDialog
import com.member.ui.dialog.BottomMoreDialog
import app.databinding.ButtonRowBinding
import app.databinding.LoadingStateBinding
import app.databinding.MemberBlackListItemBinding
import androidx.databinding.DataBindingUtil
import app.databinding.UserProfileBinding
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

/** Blocking a member from the profile's "more" sheet, and lifting it from the settings' black list. */
@RunWith(RobolectricTestRunner::class)
class BlockTest {
    companion object {
        /**
         * One server serves every test of the class; startServer points ApiClient.baseUrl at it,
         * so it has to run before any screen makes a request.
         */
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
    fun blockFromTheMoreSheetThenUnblockFromTheBlackList() {
        // As the profile page's more button opens it for Lina, whom Omar follows.
        Router.build("/report/more")
            .put("is_blocked", false)
            .put("is_follow", true)
            .put("member_id", "2001")
            .put("is_female", true)
            .put("nick_name", "Lina")
            .put("report_source", "4")
            .send()
        screens.await { screens.dialog<BottomMoreDialog>() != null }
        // Clicking the sheet's first button is what brings up BlockConfirmDialog; the block is not
        // sent until that second dialog is confirmed.
        ButtonRowBinding.bind(screens.dialog<BottomMoreDialog>()!!.requireView()).firstButton.performClick()
        screens.await { screens.dialog<BlockConfirmDialog>() != null }
        // The confirm dialog's subtitleText view acts as its confirm action, and the result is
        // read from the server's blocks set, keyed as (blocker, blocked).
        LoadingStateBinding.bind(screens.dialog<BlockConfirmDialog>()!!.requireView()).subtitleText.performClick()
        screens.await { ("1001" to "2001") in server.member.blocks }
        // Blocking also ended the follow.
        assertFalse(("1001" to "2001") in server.member.follows)

        UserProfileBinding.bind(screens.meTab().requireView()).infoWeightItem.performClick()
        screens.await { screens.page<MemberSettingFragment>() != null }
        screens.page<MemberSettingFragment>()!!.mBinding!!.itemInfo5.performClick()
        screens.await { screens.page<MemberBlackListFragment>() != null }
        val page = screens.page<MemberBlackListFragment>()!!
        val list = screens.find<RecyclerView>(page.view)!!
        screens.await { list.adapter?.itemCount == 1 }
        // The RecyclerView is measured and laid out by hand at 1080x1920 so that it creates its
        // row views and getChildAt(0) has a row to bind.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val row = DataBindingUtil.getBinding<MemberBlackListItemBinding>(list.getChildAt(0))!!
        assertEquals("Lina", row.nicknameText.text.toString())
        row.removeButton.performClick()
        // Both the server's set and the adapter have to be empty before the empty-state container
        // is checked, so the check runs only after the list has refreshed.
        screens.await { server.member.blocks.isEmpty() && list.adapter?.itemCount == 0 }
        assertTrue(page.mBinding!!.includedEmpty.container.visibility == android.view.View.VISIBLE)
    }
}
