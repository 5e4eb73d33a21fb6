/*
 * Checks the female tab's loading state and its call flow, with MainActivity opened on that tab
 * for member 1001. The test holds the server state's lock while the activity starts, so the tab's
 * first request goes unanswered and its spinner must show; once the lock is released, four cards
 * load. Calls are read back from the server's live calls. The first call appears only after the
 * permission activity the tab starts reports both permissions granted.
 */
package com.quararo.swipe

import a5.ApiClient
import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.core.common.bean.member.Member
import com.core.member.event.LogoutEvent
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.oioilive.R
import com.zaldanor.MainActivity
import com.zaldanor.home.MainFragment
import eventbus.EventBus
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import com.core.permission.ui.PermissionActivity
import server.ApiServer
import session.SessionManager
import testing.await
import testing.closeApp

/** The female tab from MainActivity: its loading state, and calls through the permission step. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class FemaleTabTest {
    companion object {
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
     * Nullable so that close can run even if a test fails before the activity is built.
     */
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun close() {
        closeApp(controller)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Anchor ids of server calls with the given come_from value; tests compare the whole list, so
     * order and duplicates both count.
     */
    private fun calls(comeFrom: Int) = server.live.calls.values.filter { it.get("come_from").asInt == comeFrom }.map { it.get("anchor_id").asString }

    /**
     * True when the view is visible and is either a ProgressBar or a group holding a visible
     * spinner at any depth; a hidden group hides everything below it.
     */
    private fun spinning(view: View): Boolean = view.visibility == View.VISIBLE &&
        (view is ProgressBar || view is ViewGroup && (0 until view.childCount).any { spinning(view.getChildAt(it)) })

    @Test
    fun aCardsMemberAndTheLivePreviewAreCalledAfterThePermissionStep() {
        EventBus.post(LogoutEvent())
        // The record gets only the "mine" and female tabs, landing on the female tab.
        server.state.members.getValue("1001").apply {
            add("show_tab_list", JsonArray().apply { add("mine"); add("femaleList") })
            addProperty("landing_page", "femaleList")
        }
        SessionManager.login(Gson().fromJson(server.state.members["1001"], Member::class.java))
        // The server answers nothing while its state is held: the tab shows its loading state.
        val tab = synchronized(server.state) {
            // Built inside the lock, so the tab's load request waits on the server.
            controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            idle()
            val home = controller!!.get().supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) as MainFragment
            val tab = home.childFragmentManager.fragments.single { it.isAdded && !it.isHidden } as TabFemaleFragment
            // The load is still pending, so the state container must show a progress bar.
            assertTrue(spinning(tab.mBinding!!.stateContainer))
            tab
        }
        val list = tab.mBinding!!.recyclerView
        // Once the lock is released the server answers: the four cards arrive and the spinner goes
        // away.
        await { list.adapter?.itemCount == 4 && !spinning(tab.mBinding!!.stateContainer) }

        // Lina, on the top card, sits in her party room: her preview shows; a tap asks for the
        // call's permissions first and calls her once they are granted.
        await { tab.mBinding!!.liveSmallPreview.visibility == View.VISIBLE }
        tab.mBinding!!.liveSmallPreview.performClick()
        idle()
        // The tap alone makes no call; it starts the permission activity first.
        assertEquals(emptyList<String>(), calls(30))
        // The permission activity is built from the intent MainActivity started, so it gets the
        // same extras.
        val asker = Robolectric.buildActivity(PermissionActivity::class.java, shadowOf(controller!!.get()).nextStartedActivity).setup().get()
        val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // Granted on the shadow application too, so the app's later permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
        // Reports both permissions as granted to the asker, as the system dialog would.
        asker.onRequestPermissionsResult(1, permissions, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        // Only now does the call to the preview's anchor, 2001, reach the server.
        await { calls(30) == listOf("2001") }

        // With the permissions granted, a card's call button calls Mia at once.
        list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.female_call).performClick()
        // No permission step this time, as both are already granted: 2003 is added after 2001.
        await { calls(30) == listOf("2001", "2003") }
    }
}
