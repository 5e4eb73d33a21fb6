/*
 * Starts MainActivity under Robolectric on a tall 400x2000 dp screen against one ApiServer shared
 * by the class. It checks what the home does in each case: the start page, its tabs and badge, the
 * dialogs it offers, deep links and the pages behind some tabs. Each test builds its own activity
 * through start(), which runs the main looper idle so the first fragments are attached before any
 * check. Results that depend on server answers or IM pushes are polled with await. Tests seed or
 * read server.state, server.commerce, server.live and server.home, and stay logged out unless they
 * call loggedIn().
 */
package com.zaldanor.home

import a5.ApiClient
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.core.common.bean.member.Member
import com.core.common.event.EventChangeTab
import com.core.member.event.LogoutEvent
import com.core.uikit.view.ConfirmQuitDialog
import com.garsavo.event.EventEvaluation
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.member.setting.MemberSettingFragment
import memberbase.ViewIds
import app.databinding.UserProfileBinding
import com.member.ui.dialog.BannedDialog
import com.member.ui.dialog.EvaluationGuideDialog
import com.oioilive.R
import com.quararo.common.dialog.SignDialog
import com.quararo.iwee.live.ui.anchorBox.HomeAnchorBoxView
import com.quararo.iwee.live.ui.tabvideo.TabVideoListFragment
import com.quararo.common.ui.dialog.LiveTimeRewardCoinDialog
import call.CallManager
import com.quararo.login.api.guide.LoginGuideFragment
import com.quararo.moment.fragment.MomentListFragment
import com.quararo.moment.fragment.TabMomentFragment
import com.quararo.swipe.TabFemaleFragment
import com.zaldanor.MainActivity
import eventbus.EventBus
import navigation.NavigationHost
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
import org.robolectric.shadows.ShadowToast
import storage.PrefStore
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import server.ApiServer
import session.SessionManager
import testing.await
import testing.closeApp
import server.ImRelay
import com.quararo.common.ui.dialog.UserTaskDoneDialog

/**
 * The app's start from MainActivity against the server stand-in: the login guide for a logged-out
 * member, the home with its tabs for a logged-in one, deep links, and the female and moment tabs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class HomeTest {
    companion object {
        /**
         * Created once for the class; its start() address is given to ApiClient before any test
         * runs.
         */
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

    /**
     * lateinit because a test may fail before start(); close() checks isInitialized and skips
     * closing in that case.
     */
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun loggedOut() {
        // Every test begins logged out; a test that needs a member calls loggedIn(), usually
        // before start(), so the start page reflects the session.
        EventBus.post(LogoutEvent())
    }

    /** The home goes with its activity (it stops listening to the app's events). */
    @After
    fun close() {
        // The daily sign-in test also calls this in mid-test to close the first app; its next
        // start() then replaces the controller.
        if (::controller.isInitialized) closeApp(controller)
    }

    /** A member of the server's seed (Omar by default), signed in (with the login answer) before the app starts. */
    private fun loggedIn(id: String = "1001") {
        // The member's seed JSON is parsed into a Member with Gson, so the session holds the same
        // fields the server serves for that id.
        SessionManager.login(Gson().fromJson(server.state.members[id], Member::class.java))
    }

    private fun start(intent: Intent? = null): MainActivity {
        // A null intent makes Robolectric use its default launch intent; setup() runs create,
        // start and resume.
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // Runs the work posted during setup, so the first fragments are attached before start()
        // returns.
        idle()
        return controller.get()
    }

    /**
     * Runs every task that is due on the paused main looper; delayed tasks not yet due stay
     * queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The home page; the server's pop banner may show over it as a dialog. */
    private fun home(): MainFragment =
        controller.get().supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) as MainFragment

    /**
     * Matches by type among the activity's top-level fragments, and the first match wins. It
     * returns null when none of type T is added, so one helper serves both to wait for a dialog
     * and to check that it is gone.
     */
    private inline fun <reified T : Fragment> dialog(): T? =
        controller.get().supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /**
     * singleOrNull gives null when no child page is visible or more than one is, so the casts in
     * the tests fail if the home shows two pages at once.
     */
    private fun shownPage(): Fragment? =
        home().childFragmentManager.fragments.singleOrNull { it.isAdded && !it.isHidden }

    @Test
    fun loggedOutStartShowsTheLoginGuide() {
        start()
        // Read right after start(), whose looper idle has let the guide be added.
        assertTrue(NavigationHost.topFragment() is LoginGuideFragment)
    }

    @Test
    fun loggedInStartShowsTheHomeWithTheDefaultTabs() {
        loggedIn()
        start()
        val home = home()
        // The member's bar holds 3 tabs; the badge tests read the message tab at index 2.
        assertEquals(3, home.requireView().findViewById<android.view.ViewGroup>(R.id.home_tab_bar).childCount)
        assertEquals("videoList", home.selectedTab())
        assertTrue(shownPage() is TabVideoListFragment)
        // The server's pop banner is offered over the home.
        await { dialog<ConfirmQuitDialog>() != null }
        // Taken only after the await confirms the dialog exists; its message text comes from the
        // server's pop banner data.
        val pop = dialog<ConfirmQuitDialog>()!!
        assertEquals("Weekend coin bonus", pop.requireView().findViewById<TextView>(R.id.uikit_dialog_message).text.toString())
    }

    @Test
    fun theDailySignInCreditsTodaysCoinsAndIsOfferedOnceADay() {
        loggedIn()
        // Read before start so the credit is measured as a difference, whatever earlier tests
        // left; a missing entry counts as 0.
        val coins = server.commerce.coins["1001"] ?: 0L
        start()
        await { dialog<SignDialog>()?.view != null }
        val days = dialog<SignDialog>()!!.requireView().findViewById<ViewGroup>(R.id.sign_days)
        // Seven day cells; the first shows 20 coins, the same amount the server is expected to
        // credit below.
        assertEquals(7, days.childCount)
        assertEquals("20 coins", days.getChildAt(0).findViewById<TextView>(R.id.coin_text).text.toString())
        // The IM must be connected before the tap, because the task-done dialog checked later
        // arrives through it.
        await { ImRelay.isConnected("1001") }
        dialog<SignDialog>()!!.requireView().findViewById<View>(R.id.sign_button).performClick()
        // Once the dialog has gone, the server balance must have grown by exactly 20.
        await { dialog<SignDialog>() == null }
        assertEquals(coins + 20, server.commerce.coins["1001"])
        // The server pushes the task done through the IM: its dialog shows.
        await { dialog<UserTaskDoneDialog>() != null }

        // The next start the same day offers it no more.
        close()
        start()
        // The pop banner showing is the point by which the start's dialogs have been offered; the
        // sign-in dialog must be absent then.
        await { dialog<ConfirmQuitDialog>() != null }
        assertNull(dialog<SignDialog>())
    }

    @Test
    fun theDailySignInClosedBeforeItsAnswerStillTellsTheCoins() {
        // Ravi has not signed in today; this device may have, for another test's member.
        PrefStore.getDefault().remove("PREF_KEY_DAILY_DIALOG")
        // Member 1002 is used because the server has no sign-in for it today; only the device flag
        // needed clearing.
        loggedIn("1002")
        start()
        await { dialog<SignDialog>()?.view != null }
        // The tap and the cancel happen in one go, so the dialog is gone before the server
        // answers; the toast must still report the 20 coins.
        dialog<SignDialog>()!!.apply { requireView().findViewById<View>(R.id.sign_button).performClick() }.requireDialog().cancel()
        await { ShadowToast.showedToast("Signed in: 20 coins") }
        assertNull(dialog<SignDialog>())
    }

    @Test
    fun anEndedPrivateCallIsOfferedForRatingOverTheHome() {
        loggedIn()
        // Puts call L9 between caller 1001 and host 2001 on the server before start; the event
        // below names the same live id.
        server.live.calls["L9"] = JsonObject().apply {
            addProperty("live_id", "L9"); addProperty("caller_id", "1001"); addProperty("anchor_id", "2001"); addProperty("status", 2)
        }
        start()
        // Posted after start(), while the home listens to the event bus; the rating dialog is then
        // found among the activity's fragments.
        EventBus.post(EventEvaluation(1, "L9", Member().apply { id = "2001" }))
        await { dialog<EvaluationGuideDialog>() != null }
    }

    @Test
    fun theMessageTabCountsTheUnreadMessages() {
        loggedIn()
        start()
        // The badge is read from the tab bar whichever tab is shown, so the count does not depend
        // on this switch finishing.
        EventBus.post(EventChangeTab("msg"))
        val badge = home().requireView().findViewById<ViewGroup>(R.id.home_tab_bar).getChildAt(2).findViewById<TextView>(R.id.home_tab_badge)
        // Lina's last message and Ana's one are unread.
        await { badge.visibility == View.VISIBLE && badge.text.toString() == "2" }
    }

    @Test
    fun threeMessagesFromOneMemberAddThreeToTheUnreadCount() {
        loggedIn()
        start()
        val badge = home().requireView().findViewById<ViewGroup>(R.id.home_tab_bar).getChildAt(2).findViewById<TextView>(R.id.home_tab_badge)
        // Waits for both the starting count of 2 and the IM connection, so the three messages are
        // not sent before the app can receive them.
        await { badge.text.toString() == "2" && ImRelay.isConnected("1001") }
        // Member 2001 sends "Hello 0" to "Hello 2" to 1001 through the server's message service.
        repeat(3) { server.msg.sendText("2001", "1001", "Hello $it") }
        // 2 + 3 = 5: each message counts, even though all three come from one sender.
        await { badge.text.toString() == "5" }
        // Here await serves as a one-second wait, giving any late recount the chance to change the
        // badge before it is checked again.
        val end = System.currentTimeMillis() + 1_000
        await { System.currentTimeMillis() > end }
        assertEquals("5", badge.text.toString())
    }

    @Test
    fun logoutFromTheSettingsEndsOnTheLoginGuide() {
        loggedIn()
        start()
        EventBus.post(EventChangeTab("mine"))
        // Looked up again on every call, since the tab fragment and its child page are created
        // only after the tab change.
        val me = { home().childFragmentManager.findFragmentByTag("home_tab_mine") }
        await { me()?.childFragmentManager?.findFragmentById(ViewIds.childContainer)?.view != null }
        // The profile page sits under ViewIds.childContainer of the mine tab; its infoWeightItem
        // opens the settings.
        UserProfileBinding.bind(me()!!.childFragmentManager.findFragmentById(ViewIds.childContainer)!!.requireView()).infoWeightItem.performClick()
        // Dialogs the home offers (pop banner, daily sign-in, coin pack) may show over the pages.
        await { dialog<MemberSettingFragment>()?.isAdded == true }
        // The settings binding's button starts the logout; mBinding is taken as non-null because
        // the fragment is already added.
        dialog<MemberSettingFragment>()!!.mBinding!!.button.performClick()
        // Filters by title because other ConfirmQuitDialogs, such as the pop banner, may be open
        // at the same time; lastOrNull takes the one added last.
        val logout = {
            controller.get().supportFragmentManager.fragments.filterIsInstance<ConfirmQuitDialog>()
                .lastOrNull { it.view?.findViewById<TextView>(R.id.uikit_dialog_title)?.text?.toString() == "Log out" }
        }
        await { logout() != null }
        logout()!!.requireView().findViewById<View>(R.id.uikit_dialog_confirm).performClick()
        await { dialog<LoginGuideFragment>()?.isAdded == true }
        assertFalse(SessionManager.isLoggedIn())
        // After logout neither the home nor the settings page may remain in the activity.
        assertTrue(controller.get().supportFragmentManager.fragments.none { it is MainFragment || it is MemberSettingFragment })
    }

    @Test
    fun anInviteLinkOpenedLoggedOutIsBoundAfterSignIn() {
        // Removes any earlier binding of 1001, so the await below only passes on a binding made by
        // this test.
        server.home.inviteCodes.remove("1001")
        // Started logged out with the invite link; the login after start() must still lead to the
        // code being bound.
        start(Intent(Intent.ACTION_VIEW, Uri.parse("adjustiwee://invite?code=LINA2001&type=share&invite_type=1")))
        loggedIn()
        await { server.home.inviteCodes["1001"] != null }
        // The code LINA2001 resolves on the server to inviter 2001.
        assertEquals("2001", server.home.invitedBy["1001"])
    }

    @Test
    fun inviteDeepLinksBindTheInviter() {
        loggedIn()
        start(Intent(Intent.ACTION_VIEW, Uri.parse("adjustiwee://invite?code=LINA2001&type=share&invite_type=1")))
        await { server.home.inviteCodes["1001"] != null }
        assertEquals("2001", server.home.invitedBy["1001"])
        // The server keeps the link's code, type and invite_type query values as a Triple.
        assertEquals(Triple("LINA2001", "share", "1"), server.home.inviteCodes["1001"])

        // Cleared so the next await only passes once the second link has been handled.
        server.home.invitedBy.clear()
        // newIntent hands the link to the running activity; invite_member names the inviter
        // directly by invite_id.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("adjustiwee://invite_member?invite_id=2002")))
        await { server.home.invitedBy["1001"] == "2002" }
    }

    @Test
    fun theFemaleTabShowsTheServersFemaleAnchors() {
        loggedIn("1002")
        start()
        EventBus.post(EventChangeTab("femaleList"))
        idle()
        val page = shownPage() as TabFemaleFragment
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The expected row count comes from the seed: members whose sex is not 0 and whose role is
        // 1. A member without a role field is left out.
        val anchors = server.state.members.values.count { it.get("sex").asInt != 0 && it.get("role")?.asInt == 1 }
        await { list.adapter?.itemCount == anchors }
        // A second idle lets the RecyclerView lay out rows for the data that just arrived; only
        // laid-out children are read below.
        idle()
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.female_name).text.toString() }
        assertEquals("Lina, 24", names.first())
        assertTrue("Ana, 26" in names)
        // The page's current member is 2001, the member of the first row.
        assertEquals("2001", page.curMember?.id)
    }

    @Test
    fun theMomentTabShowsTheServersMomentsNewestFirst() {
        // Ravi's tab list on the server lands on the moments.
        loggedIn("1002")
        start()
        // No tab change is posted, so this cast only holds if member 1002 lands on the moments
        // tab.
        val tab = shownPage() as TabMomentFragment
        // Takes the first MomentListFragment child and throws if the tab has none yet.
        val recommend = tab.childFragmentManager.fragments.filterIsInstance<MomentListFragment>().first()
        val list = recommend.requireView().findViewById<RecyclerView>(R.id.moment_list)
        // The seed holds 3 moments.
        await { list.adapter?.itemCount == 3 }
        idle()
        val first = list.getChildAt(0)
        assertEquals("Good morning from Bogotá!", first.findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals("Lina", first.findViewById<TextView>(R.id.tv_nickname).text.toString())
        // Row 0 is the newest moment; its like count of 2 comes from the server data.
        assertEquals("2", first.findViewById<TextView>(R.id.tv_like_count).text.toString())
    }

    @Test
    fun likingAMomentCountsOnTheServer() {
        loggedIn("1002")
        start()
        val tab = shownPage() as TabMomentFragment
        val recommend = tab.childFragmentManager.fragments.filterIsInstance<MomentListFragment>().first()
        val list = recommend.requireView().findViewById<RecyclerView>(R.id.moment_list)
        await { list.adapter?.itemCount == 3 }
        idle()
        // The second card is Ana's song (no likes yet).
        list.getChildAt(1).findViewById<android.view.View>(R.id.iv_like).performClick()
        // Checked first on the server, then on the card, whose count goes from 0 to 1.
        await { server.home.moments["302"]!!.getAsJsonArray("likes").any { it.asString == "1002" } }
        await { list.getChildAt(1)?.findViewById<TextView>(R.id.tv_like_count)?.text?.toString() == "1" }
    }

    @Test
    fun aHostsHomeShowsTheOnlineTimeRewardBoxAndItsClaimIsPaid() {
        // Lina has been online for 700 s: her first box (600 s, 50 coins) is ready.
        server.live.onlineSeconds["2001"] = 700L
        // Read before start so the 50-coin credit is checked as a difference.
        val coins = server.commerce.coins["2001"] ?: 0L
        loggedIn("2001")
        // The box is a view of the activity rather than a fragment, so it is found by id on the
        // activity that start() returns.
        val box = start().findViewById<HomeAnchorBoxView>(R.id.home_anchor_box)
        // The click area is awaited as well as the box itself, since the box can be visible before
        // a reward is ready to claim.
        await { box.visibility == View.VISIBLE && box.binding!!.clickArea.visibility == View.VISIBLE }
        box.binding!!.clickArea.performClick()
        await { dialog<LiveTimeRewardCoinDialog>() != null }
        assertEquals(coins + 50, server.commerce.coins["2001"])
        // The answer's next box (1800 s) counts on.
        assertEquals(View.VISIBLE, box.binding!!.countdownView.visibility)
        // CallManager keeps the box from the claim's answer; its reward_id names the next box.
        assertEquals("online_30", CallManager.anchorTimeBox?.reward_id)
    }

    @Test
    fun aBannedMemberSeesTheServersBanNoticeAndItsButtonClosesIt() {
        // The server holds Ravi's moment ban; the backend pushes the ban through the IM.
        loggedIn("1002")
        start()
        // The push goes out through ImRelay, so the member must be connected before it is sent.
        await { ImRelay.isConnected("1002") }
        // The push carries only msgType; the notice texts checked below come from the server's ban
        // record.
        ImRelay.push("1002", JsonObject().apply { addProperty("msgType", "banned") })
        await { dialog<BannedDialog>()?.view != null }
        val notice = dialog<BannedDialog>()!!.requireView()
        assertEquals("Posting paused", notice.findViewById<TextView>(R.id.dialog_text3).text.toString())
        assertEquals("Your moments broke the community rules.", notice.findViewById<TextView>(R.id.dialog_text1).text.toString())
        notice.findViewById<View>(R.id.dialog_button).performClick()
        // The button removes the dialog from the activity's fragments.
        await { dialog<BannedDialog>() == null }
    }
}
