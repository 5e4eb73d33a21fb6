package com.core.uikit

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.core.uikit.containers.BaseFragment
import com.core.uikit.view.ConfirmQuitDialog
import com.core.uikit.view.UiKitRefreshLayout
import com.core.uikit.view.UiKitSwitchButton
import com.core.uikit.view.UiKitTitleBar
import com.core.uikit.view.statepage.ContentState
import com.core.uikit.view.statepage.EmptyState
import com.core.uikit.view.statepage.ErrorState
import com.core.uikit.view.statepage.LoadingState
import com.core.uikit.view.statepage.MultiStateContainer
import com.oioilive.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

class BackPage : BaseFragment() {
    var backs = 0
    override fun onCreateView(inflater: android.view.LayoutInflater, container: ViewGroup?, savedInstanceState: android.os.Bundle?): View {
        setOnBackListener { backs++ }
        return FrameLayout(inflater.context)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UiKitTest {
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun multiStateContainerSwitchesBetweenContentAndStates() {
        val container = MultiStateContainer(activity)
        val content = View(activity)
        container.addView(content)
        activity.setContentView(container)

        container.show<LoadingState>(true)
        assertEquals(View.GONE, content.visibility)
        assertEquals(2, container.childCount)

        var empty: EmptyState? = null
        container.show(EmptyState::class.java, true, null) { it.setEmptyText("nothing here"); empty = it }
        assertTrue(texts(container).contains("nothing here"))
        assertEquals(View.VISIBLE, empty!!.view!!.visibility)

        var retried = 0
        container.show(ErrorState::class.java, needAnim = true) { it.setOnRetryListener { retried++ } }
        fun findButton(v: View): Button? = when (v) {
            is Button -> v.takeIf { it.isShown }
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findButton(v.getChildAt(it)) }
            else -> null
        }
        findButton(container)!!.performClick()
        assertEquals(1, retried)

        container.show(ContentState::class.java) {}
        assertEquals(View.VISIBLE, content.visibility)
        assertEquals(View.GONE, empty!!.view!!.visibility)
    }

    @Test
    fun switchAsksItsListenerAndFollowsToggleSwitch() {
        val switch = UiKitSwitchButton(activity)
        val asked = mutableListOf<String>()
        switch.setOnStateChangedListener(object : UiKitSwitchButton.OnStateChangedListener {
            override fun toggleToOn(uiKitSwitchButton: UiKitSwitchButton) { asked += "on" }
            override fun toggleToOff(uiKitSwitchButton: UiKitSwitchButton) { asked += "off" }
        })
        switch.performClick()
        assertEquals(listOf("on"), asked)
        assertFalse(switch.isOpened)
        switch.toggleSwitch(true)
        assertTrue(switch.isOpened)
        switch.performClick()
        assertEquals(listOf("on", "off"), asked)
    }

    @Test
    fun confirmDialogReportsTheAnswerAndCloses() {
        var answer: Boolean? = null
        val dialog = ConfirmQuitDialog.create(title = "T", content = "Sure?", confirm = "Yes") { answer = it }
        dialog.show(activity.supportFragmentManager, "confirm")
        idle()
        val root = dialog.requireView()
        assertEquals("Sure?", root.findViewById<TextView>(R.id.uikit_dialog_message).text.toString())
        root.findViewById<View>(R.id.uikit_dialog_confirm).performClick()
        idle()
        assertEquals(true, answer)
        assertNull(activity.supportFragmentManager.findFragmentByTag("confirm"))
    }

    @Test
    fun countdownDialogClosesItselfAtDismissAt() {
        var answer: Boolean? = null
        val dialog = ConfirmQuitDialog.create("T", "tips", null, "OK", true, 5, 3) { answer = it }
        dialog.show(activity.supportFragmentManager, "remind")
        idle()
        val confirm = dialog.requireView().findViewById<TextView>(R.id.uikit_dialog_confirm)
        assertEquals("OK (5s)", confirm.text.toString())
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.uikit_dialog_cancel).visibility)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals("OK (4s)", confirm.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        idle()
        assertEquals(false, answer)
        assertNull(activity.supportFragmentManager.findFragmentByTag("remind"))
    }

    @Test
    fun refreshLayoutLoadsMoreAtTheEndOfItsList() {
        val layout = UiKitRefreshLayout(activity)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        layout.addView(list)
        activity.setContentView(layout)
        var loads = 0
        layout.setOnRefreshListener(object : UiKitRefreshLayout.OnRefreshListener {
            override fun onLoadMore() { loads++ }
        })
        layout.onNestedScroll(list, 0, 10, 0, 5, ViewCompat.TYPE_TOUCH, IntArray(2))
        assertEquals(0, loads)
        layout.setLoadMoreEnable(true)
        layout.onNestedScroll(list, 0, 10, 0, 5, ViewCompat.TYPE_TOUCH, IntArray(2))
        layout.onNestedScroll(list, 0, 10, 0, 5, ViewCompat.TYPE_TOUCH, IntArray(2))
        assertEquals(1, loads)
        layout.stopRefreshAndLoadMore()
        layout.onNestedScroll(list, 0, 10, 0, 5, ViewCompat.TYPE_TOUCH, IntArray(2))
        assertEquals(2, loads)
    }

    @Test
    fun titleBarChainsAndBackListenerTakesSystemBack() {
        val bar = UiKitTitleBar(activity)
        assertEquals("Title", bar.setMiddleTitle("Title").setBottomDivideWithVisibility(View.GONE).middleTxt.text.toString())

        val page = BackPage()
        activity.setContentView(FrameLayout(activity).apply { id = 0x7f0a0002 })
        activity.supportFragmentManager.beginTransaction().add(0x7f0a0002, page).commitNow()
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, page.backs)
        assertEquals("", page.name)
    }
}
