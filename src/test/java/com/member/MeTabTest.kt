/*
 * Checks the me tab against the server's data for member 1001: the name and counters shown, the id
 * copied to the clipboard, and each info row's title and the page it opens. It also covers the
 * coin count refreshed after a page over the tab closes, and a game opened from the game grid.
 * Values are read through the tab's UserProfileBinding, and each wait lets the server's answers
 * reach the views before anything is asserted.
 */
package com.member

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.databinding.UserProfileBinding
import com.member.common.view.ItemInfoView
import com.member.setting.MemberSettingFragment
import com.member.ui.feedback.MemberFeedbackFragment
import com.member.ui.normaluser.BackpackNewFragment
import com.quararo.webview.ui.FullGameWebViewFragment
import com.quararo.webview.ui.WebViewFragment
import config.ConfigManager
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ApiServer

/** The "me" tab (TabMemberFragment with its NormalUserFragment page), as the home shows it. */
@RunWith(RobolectricTestRunner::class)
class MeTabTest {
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
    fun meTabShowsTheMemberWithTheServersCountersAndCopiesTheId() {
        val views = UserProfileBinding.bind(screens.meTab().requireView())
        // idText holds the nickname, not the id, and it is checked without waiting, so it must be
        // shown as soon as the tab is.
        assertEquals("Omar", views.idText.text.toString())
        // Follows, fans and visitors as the server counts them.
        screens.await { views.subtitleText.text.toString() == "3" }
        assertEquals("2", views.fansCountText.text.toString())
        assertEquals("1", views.likeCountText.text.toString())
        // Tapping visitCountText copies the member id, which the clipboard must then hold as 1001.
        views.visitCountText.performClick()
        val clipboard = screens.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("1001", clipboard.text.toString())
    }

    @Test
    fun eachRowShowsItsTitleAndOpensItsOwnPage() {
        val views = UserProfileBinding.bind(screens.meTab().requireView())
        // The server has Omar's invite entry on.
        screens.await { views.infoHeightItem.visibility == View.VISIBLE }
        // A row's title is the first child of the ItemInfoView, cast to TextView.
        fun title(row: ItemInfoView) = (row.getChildAt(0) as TextView).text.toString()
        val rows = listOf(views.infoHobbyItem, views.infoIncomeItem, views.infoHeightItem, views.infoJobItem, views.infoWeightItem)
        // The rows are listed in the order of their on-screen titles, which does not follow their
        // binding names.
        assertEquals(listOf("Backpack", "My level", "Invite friends", "Feedback", "Settings"), rows.map(::title))
        // Pages open over the home (the coin pack's dialog may come over them).
        fun url() = screens.page<WebViewFragment>()?.arguments?.getString(WebViewFragment.ARG_URL).orEmpty()
        // Each tap opens a page over the home, and the later rows are still tapped through the
        // same binding; page returns the newest added page of a type.
        views.infoHobbyItem.performClick()
        screens.await { screens.page<BackpackNewFragment>() != null }
        views.infoIncomeItem.performClick()
        // The level and invite rows both open a WebViewFragment, so they are told apart by the URL
        // in its ARG_URL argument.
        screens.await { url().contains("/web/level") }
        views.infoHeightItem.performClick()
        screens.await { url().contains("/web/invite") }
        views.infoJobItem.performClick()
        screens.await { screens.page<MemberFeedbackFragment>() != null }
        views.infoWeightItem.performClick()
        screens.await { screens.page<MemberSettingFragment>() != null }
    }

    @Test
    fun coinsSpentWhileAPageIsOverTheMeTabShowWhenItCloses() {
        val views = UserProfileBinding.bind(screens.meTab().requireView())
        // followCountText shows the coin balance, which is first matched to the server's seeded
        // value.
        screens.await { views.followCountText.text.toString() == server.commerce.coins["1001"].toString() }
        views.infoJobItem.performClick()
        screens.await { screens.page<MemberFeedbackFragment>() != null }
        // The balance changes on the server while another page covers the tab, so 42 can appear
        // only through a reload when back brings the tab into view again.
        server.commerce.coins["1001"] = 42L
        screens.activity.onBackPressedDispatcher.onBackPressed()
        screens.await { screens.page<MemberFeedbackFragment>() == null && views.followCountText.text.toString() == "42" }
    }

    @Test
    fun aGameOfTheGameGridOpensInTheFullGamePage() {
        val grid = UserProfileBinding.bind(screens.meTab().requireView()).giftRecyclerView
        // The server's member data carries three games.
        screens.await { grid.adapter?.itemCount == 3 && grid.childCount == 3 }
        assertEquals("Lucky Wheel", (grid.getChildAt(0).findViewById<TextView>(com.oioilive.R.id.name_text)).text.toString())
        grid.getChildAt(0).performClick()
        screens.await { screens.page<FullGameWebViewFragment>() != null }
        val loaded = shadowOf(screens.page<FullGameWebViewFragment>()!!.requireView().findViewById<WebView>(com.oioilive.R.id.webview)).lastLoadedUrl
        // The loaded URL must start with the configured web_url followed by game id g1 and room_id
        // 0, and the URL itself is the failure message.
        assertTrue(loaded, loaded.startsWith("${ConfigManager.get()!!.web_url}game?game_id=g1&room_id=0"))
    }
}
