/*
 * Tests the settings pages of the me tab against an ApiServer that all tests in the class share.
 * No test signs in in a @Before step: each calls screens.start with its own member id.
 * openSettings goes from the me tab to the settings page, and openMore goes one step further to
 * the More page. Each test acts on a page, then waits for the server state or the session to show
 * the change before it asserts.
 */
package com.member

import com.member.setting.MemberDeleteAccountFragment
import com.member.setting.MemberNotificationFragment
import com.member.setting.MemberSetPasswordFragment
import com.member.setting.MemberSettingFragment
import com.member.setting.MemberSettingMoreFragment
import databinding.MemberNotificationBinding
import app.databinding.UserProfileBinding
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ApiServer
import session.SessionManager

/** The settings pages of the me tab: notification switches, the login password and deleting the account. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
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

    @After
    fun close() = screens.close()

    /** The settings, from the me tab's settings row. */
    private fun openSettings(): MemberSettingFragment {
        // infoWeightItem is the me tab's settings row; the settings page opens after the click, so
        // its presence is awaited.
        UserProfileBinding.bind(screens.meTab().requireView()).infoWeightItem.performClick()
        screens.await { screens.page<MemberSettingFragment>() != null }
        return screens.page<MemberSettingFragment>()!!
    }

    /** The More page (shown as the server's settings allow), from the settings. */
    private fun openMore(): MemberSettingMoreFragment {
        // itemInfo6 is the settings row that leads to the More page.
        openSettings().mBinding!!.itemInfo6.performClick()
        screens.await { screens.page<MemberSettingMoreFragment>() != null }
        return screens.page<MemberSettingMoreFragment>()!!
    }

    @Test
    fun switchingFriendOnlineRemindersOffIsSavedOnTheServer() {
        screens.start("1001")
        // itemInfo9 opens the notification page.
        openSettings().mBinding!!.itemInfo9.performClick()
        screens.await { screens.page<MemberNotificationFragment>() != null }
        val page = MemberNotificationBinding.bind(screens.page<MemberNotificationFragment>()!!.requireView())
        // The server's switches (both on) arrive first.
        screens.await { page.switchFriendOnline.isOpened && page.switchVideoCall.isOpened }
        page.switchFriendOnline.performClick()
        // The saved switches are read only after the switch shows off. Both values are then read
        // from the entry for 1001, so the other switch can be checked to still be on.
        screens.await { !page.switchFriendOnline.isOpened }
        val saved = server.member.pushSwitches["1001"]!!
        assertFalse(saved.get("friend_online").asBoolean)
        assertTrue(saved.get("video_call").asBoolean)
    }

    @Test
    fun settingAFirstPasswordIsSavedOnTheServer() {
        screens.start("1001")
        openMore().mBinding!!.itemInfo1.performClick()
        screens.await { screens.page<MemberSetPasswordFragment>() != null }
        val page = screens.page<MemberSetPasswordFragment>()!!.mBinding!!
        page.etNewPassword.setText("secret123")
        page.etAgainPassword.setText("secret123")
        // Both fields hold the same new password before the confirm button is checked for being
        // enabled.
        assertTrue(page.btnConfirm.isEnabled)
        page.btnConfirm.performClick()
        // The test waits on the local session's flag, then checks that the server's member record
        // holds the password and the flag.
        screens.await { SessionManager.getMember().is_set_password == true }
        assertEquals("secret123", server.state.members["1001"]!!.get("password").asString)
        assertTrue(server.state.members["1001"]!!.get("is_set_password").asBoolean)
    }

    @Test
    fun deletingTheAccountRemovesItAndLogsOut() {
        // Member 1002 is used because this test removes the member from the shared server state,
        // and the other tests sign in as 1001.
        screens.start("1002")
        openMore().mBinding!!.itemInfo2.performClick()
        screens.await { screens.page<MemberDeleteAccountFragment>() != null }
        val page = screens.page<MemberDeleteAccountFragment>()!!.mBinding!!
        assertEquals("Ravi", page.tvNickname.text.toString())
        page.btnDeleteAccount.performClick()
        // Logging out is awaited first; then the member's entry must be gone from the server
        // state.
        screens.await { !SessionManager.isLoggedIn() }
        assertNull(server.state.members["1002"])
    }
}
