/*
 * Tests reporting a member through the report flow against an ApiServer that all tests in the
 * class share: it starts once before the class and stops after it. Each test signs in as member
 * 1001 and closes the screens afterwards. openReportCenter routes to the report center for member
 * 2001 and returns the laid-out rows of the first type dialog. Each test then clicks a type, or a
 * type and then a sub-type, and sendDetails fills in and submits the detail form. The assertions
 * read the one report the server stored.
 */
package com.member

import androidx.recyclerview.widget.RecyclerView
import app.databinding.CardItemBinding
import app.databinding.EditFormBinding
import app.databinding.LoadablePageBinding
import app.databinding.LoadingListBinding
import com.member.ui.dialog.ReportInputDetailDialog
import com.member.ui.dialog.ReportSelectTypeFirstDialog
import com.member.ui.dialog.ReportSelectTypeSecondDialog
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import router.Router
import server.ApiServer

/** Reporting a member through the report center (types from the server, then the details). */
@RunWith(RobolectricTestRunner::class)
class ReportTest {
    companion object {
        /**
         * Lives in the companion, so reports stored by one test are still there in the next unless
         * a test clears them.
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

    private fun rows(list: RecyclerView): List<CardItemBinding> {
        // Measuring and laying out the list makes the RecyclerView create its child views; before
        // this childCount is 0. Only rows that fit in the 1080x1920 area are bound.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { CardItemBinding.bind(list.getChildAt(it)) }
    }

    private fun openReportCenter(): List<CardItemBinding> {
        // As the "more" sheet's report button opens it.
        Router.build("/feedback/report_center")
            .putParam("member_id", "2001")
            .putParam("report_source", "4")
            .putParam("nick_name", "Lina")
            .go()
        // The dialog opens after the route is handled, so the test waits for it before binding its
        // view.
        screens.await { screens.dialog<ReportSelectTypeFirstDialog>() != null }
        val first = LoadingListBinding.bind(screens.dialog<ReportSelectTypeFirstDialog>()!!.requireView())
        assertEquals("Lina", first.subtitleText.text.toString())
        // The types arrive from the server after the dialog shows, so the rows are taken only once
        // all four are in the adapter.
        screens.await { first.recyclerView.adapter?.itemCount == 4 }
        return rows(first.recyclerView)
    }

    private fun sendDetails(content: String) {
        screens.await { screens.dialog<ReportInputDetailDialog>() != null }
        val form = EditFormBinding.bind(screens.dialog<ReportInputDetailDialog>()!!.requireView())
        form.firstEditText.setText(content)
        // The form is submitted by clicking stateText after the content has been set.
        form.stateText.performClick()
        // Sent: every step of the flow closes.
        screens.await { server.member.reports.isNotEmpty() && screens.dialog<ReportInputDetailDialog>() == null }
    }

    @Test
    fun reportingWithATypeSendsTheReportToTheServer() {
        val types = openReportCenter()
        assertEquals(listOf("Pornography", "Harassment", "Fraud or scam", "Underage"), types.map { it.label.text.toString() })
        // Index 1 is "Harassment", and the report below records it as type_first_id "2".
        types[1].contentLayout.performClick()
        sendDetails("Rude messages")
        val report = server.member.reports.single()
        assertEquals("1001", report.get("reporter").asString)
        assertEquals("2001", report.get("target_id").asString)
        assertEquals("2", report.get("type_first_id").asString)
        assertEquals("Rude messages", report.get("content").asString)
    }

    @Test
    fun aTypeWithSubTypesAsksForTheSubTypeFirst() {
        // Clearing lets single() below find only this test's report, whatever order the tests run
        // in.
        server.member.reports.clear()
        openReportCenter()[0].contentLayout.performClick()
        screens.await { screens.dialog<ReportSelectTypeSecondDialog>() != null }
        val second = LoadablePageBinding.bind(screens.dialog<ReportSelectTypeSecondDialog>()!!.requireView())
        // The sub-types load separately from the first dialog's types; this type has two of them.
        screens.await { second.recyclerView.adapter?.itemCount == 2 }
        // The second sub-type is clicked, and the report records it as type_second_id "12" under
        // type_first_id "1".
        rows(second.recyclerView)[1].contentLayout.performClick()
        sendDetails("Explicit words")
        val report = server.member.reports.single()
        assertEquals("1", report.get("type_first_id").asString)
        assertEquals("12", report.get("type_second_id").asString)
    }
}
