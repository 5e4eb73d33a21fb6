/*
 * Opens the feedback page from the me tab's feedback row and fills it in. The send control stays
 * disabled until text is entered, and a picture is uploaded first through the page's view model.
 * The server's stored feedback must carry the member id, type 2, the description, the contact and
 * the uploaded picture's path, and the page must close after sending.
 */
package com.member

import com.member.ui.feedback.MemberFeedbackFragment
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
import java.io.File

/** The feedback page, opened by its route as the me tab's feedback entry does. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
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
    fun submittedFeedbackReachesTheServerAndClosesThePage() {
        UserProfileBinding.bind(screens.meTab().requireView()).infoJobItem.performClick()
        screens.await { screens.page<MemberFeedbackFragment>() != null }
        val page = screens.page<MemberFeedbackFragment>()!!.mBinding!!
        // Nothing to send until there is a description.
        assertFalse(page.textTitle.isEnabled)
        page.textTall.performClick()
        page.bioEdit.setText("Please add dark mode")
        page.nicknameEdit.setText("omar@example.com")
        // Filling in the description is what enables textTitle, the control that sends the
        // feedback.
        assertTrue(page.textTitle.isEnabled)
        // A picture goes up first; the feedback names it by the server's path.
        val model = screens.page<MemberFeedbackFragment>()!!.mViewModel!!
        model.uploadPicture(File(screens.activity.cacheDir, "bug.png").apply { writeBytes(byteArrayOf(1, 2)) }.path)
        // Stage 1 from getStage is the state this test treats as the upload having finished, and
        // sending waits for it.
        screens.await { model.getStage().value == 1 }
        page.textTitle.performClick()
        screens.await { server.member.feedback.isNotEmpty() && screens.page<MemberFeedbackFragment>() == null }
        val sent = server.member.feedback.single()
        assertEquals("1001", sent.get("member_id").asString)
        assertEquals(2, sent.get("type").asInt)
        assertEquals("Please add dark mode", sent.get("content").asString)
        assertEquals("omar@example.com", sent.get("contact").asString)
        // The server keeps uploads keyed by path, and the sent picture only has to end with that
        // key, so a host prefix in front of it is accepted.
        assertTrue(sent.getAsJsonArray("pictures").single().asString.endsWith(server.member.uploads.keys.single()))
    }
}
