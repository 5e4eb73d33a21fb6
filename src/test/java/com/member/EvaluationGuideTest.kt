/*
 * Seeds the ApiServer with a finished call L1 between members 1001 and 2001, then posts the same
 * EventEvaluation the call screen sends. The rating dialog that appears is then used to rate the
 * call. Tapping the third star must leave star_count 3 on the server's record for L1 and open the
 * feedback page, and both are awaited together.
 */
package com.member

import androidx.databinding.DataBindingUtil
import app.databinding.IconGridBinding
import com.core.common.bean.member.Member
import com.google.gson.JsonObject
import com.member.ui.dialog.EvaluationGuideDialog
import com.member.ui.feedback.MemberFeedbackFragment
import com.garsavo.event.EventEvaluation
import eventbus.EventBus
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ApiServer

/** The rating asked after a call (as the home shows it): a low rating is saved and leads to the feedback page. */
@RunWith(RobolectricTestRunner::class)
class EvaluationGuideTest {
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
    fun threeStarsAreSavedAndOpenTheFeedbackPage() {
        // Omar's ended call with Lina.
        server.live.calls["L1"] = JsonObject().apply {
            addProperty("live_id", "L1")
            addProperty("caller_id", "1001")
            addProperty("anchor_id", "2001")
            addProperty("status", 2)
        }
        // As the call screen reports the call's end to the home.
        EventBus.post(EventEvaluation(1, "L1", Member().apply { id = "2001" }))
        // The dialog is shown in response to the event, so the test waits for it rather than
        // looking right after posting.
        screens.await { screens.dialog<EvaluationGuideDialog>() != null }
        val stars = DataBindingUtil.getBinding<IconGridBinding>(screens.dialog<EvaluationGuideDialog>()!!.requireView())!!
        // imageView3 is the third star icon of the dialog's IconGridBinding, which the assertion
        // below expects to give a rating of 3.
        stars.imageView3.performClick()
        // Waiting on both conditions at once keeps the star count from being read before the
        // request lands or before the page has opened.
        screens.await { server.live.calls["L1"]!!.get("star_count") != null && screens.page<MemberFeedbackFragment>() != null }
        assertEquals(3, server.live.calls["L1"]!!.get("star_count").asInt)
    }
}
