package com.member

import app.databinding.UserProfileBinding
import com.member.setting.MemberSettingFragment
import com.member.ui.TabMemberFragment
import com.member.ui.normaluser.NormalUserFragment
import com.zaldanor.business.pay.api.ui.PayDialog
import navigation.NavigationHost
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import memberbase.ViewIds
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

    @Test
    fun meTabShowsTheMemberWithTheServersCountersAndOpensSettings() {
        val tab = TabMemberFragment()
        NavigationHost.show(tab)
        // The page shown is the one in the container (a second member update may replace the first).
        fun views() = (tab.childFragmentManager.findFragmentById(ViewIds.childContainer) as? NormalUserFragment)
            ?.view?.let { UserProfileBinding.bind(it) }
        screens.await { tab.isAdded && views() != null }
        assertEquals("Omar", views()!!.idText.text.toString())
        // Follows, fans and visitors as the server counts them.
        screens.await { views()?.subtitleText?.text?.toString() == "3" }
        val views = views()!!
        assertEquals("2", views.fansCountText.text.toString())
        assertEquals("1", views.likeCountText.text.toString())
        // The day's first visit offers the coin pack, in a dialog over the page.
        screens.await { screens.top() is PayDialog }
        views.infoWeightItem.performClick()
        screens.await { screens.top() is MemberSettingFragment }
    }
}
