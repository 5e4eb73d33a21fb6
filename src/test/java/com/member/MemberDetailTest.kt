/*
 * Opens members' profile pages through ProfileRouter with the follow_list source and checks what
 * the page shows and what it sends to the ApiServer. The checks cover the visit record, the
 * full-screen picture preview, following, the more sheet, and calling from the live preview.
 * Several views get their click listeners only after a second answer, the relation, arrives. The
 * tests therefore wait for hasOnClickListeners before clicking.
 */
package com.member

import android.Manifest
import android.view.View
import android.widget.TextView
import com.core.uikit.component.UiKitMediaPreviewFragment
import com.member.detail.MemberDetailFragment
import com.member.ui.dialog.BottomMoreDialog
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import un.ViewIds
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import profile.ProfileRouter
import server.ApiServer

/** A member's profile page ("/member/detail"), opened as the lists and chats open it. */
@RunWith(RobolectricTestRunner::class)
class MemberDetailTest {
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

    private fun open(id: String): MemberDetailFragment {
        ProfileRouter.openProfile(id, source = "follow_list")
        screens.await { screens.page<MemberDetailFragment>() != null }
        // page returns the newest MemberDetailFragment that has a view.
        return screens.page<MemberDetailFragment>()!!
    }

    @Test
    fun profileShowsTheMemberAndCountsTheVisit() {
        val page = open("2001")
        val views = page.mBinding!!
        screens.await { views.textViewFive.text.toString() == "Lina" }
        assertEquals("24", views.textViewSix.text.toString())
        // Opening the profile is enough for the server to record the (viewer, viewed) visit pair.
        assertTrue(("1001" to "2001") in server.member.visits)
    }

    @Test
    fun tappingThePictureShowsItFullScreen() {
        val pager = open("2001").mBinding!!.previewViewPager
        // Lina has no album: her avatar is the one picture.
        screens.await { pager.findViewById<View>(ViewIds.imageView)?.hasOnClickListeners() == true }
        pager.findViewById<View>(ViewIds.imageView).performClick()
        // The preview is required to be the top page, not only some added page.
        screens.await { screens.top() is UiKitMediaPreviewFragment }
        // The single image must be member 2001's avatar path, matched by suffix so that the host
        // in front does not matter.
        assertTrue((screens.top() as UiKitMediaPreviewFragment).imgList!!.single().endsWith("/static/avatar/2001.png"))
    }

    @Test
    fun followingFromTheProfileRaisesTheServersCounts() {
        val page = open("1002")
        val views = page.mBinding!!
        screens.await { views.textViewFive.text.toString() == "Ravi" }
        // The fan count is read before following, so the check holds for whatever the seed
        // contains.
        val fans = server.state.members["1002"]!!.get("followed_num").asInt
        // The follow button acts once the relation has arrived.
        screens.await { views.imageButtonTwo.hasOnClickListeners() }
        views.imageButtonTwo.performClick()
        screens.await { ("1001" to "1002") in server.member.follows }
        assertEquals(fans + 1, server.state.members["1002"]!!.get("followed_num").asInt)
    }

    @Test
    fun moreOpensTheBlockAndReportSheetForTheMember() {
        val page = open("2002")
        val views = page.mBinding!!
        screens.await { views.textViewFive.text.toString() == "Ana" }
        // The sheet needs the relation, which arrives after the profile.
        screens.await { views.imageViewFive.hasOnClickListeners() }
        views.imageViewFive.performClick()
        screens.await { screens.dialog<BottomMoreDialog>() != null }
        assertEquals("2002", screens.dialog<BottomMoreDialog>()!!.arguments!!.getString("member_id"))
        // The follow button stays visible while the more sheet is open.
        assertEquals(View.VISIBLE, views.imageButtonTwo.visibility)
    }

    @Test
    fun aHostInAPartyRoomShowsHerLivePreviewWhichCallsHer() {
        val views = open("2001").mBinding!!
        val preview = views.livePreview
        // Lina sits in her party room, and Omar holds a free call card.
        screens.await { preview.visibility == View.VISIBLE }
        // The preview calls once the relation has arrived.
        screens.await { views.imageButtonTwo.hasOnClickListeners() }
        // Camera and audio permissions are granted through Robolectric's application shadow before
        // the preview is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // The "Free call" label is found by its text anywhere under the preview and must be
        // visible.
        assertEquals(View.VISIBLE, screens.find<TextView>(preview) { it.text == "Free call" }!!.visibility)
        preview.performClick()
        // Any call whose anchor_id is 2001 satisfies the wait, and single() below then requires it
        // to be the only call the server holds.
        screens.await { server.live.calls.values.any { it.get("anchor_id").asString == "2001" } }
        // The call started from the live preview must carry come_from 20.
        assertEquals(20, server.live.calls.values.single().get("come_from").asInt)
    }
}
