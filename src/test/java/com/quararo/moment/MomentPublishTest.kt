/*
 * Tests the moment publishing page against one server shared by the class. @Before logs member
 * 1001 in with a tab list cut to the "mine" and moments tabs, landing on moments, and clears any
 * saved draft. startOnMoments builds MainActivity and walks from the home to the visible moments
 * tab and its first list. It waits for the seeded moments and then opens the publish page, which
 * publishPage waits to see on top. Media reaches the page's embedded picker as a finished activity
 * result, and each test checks the outcome among the server's moments through newMoments.
 */
package com.quararo.moment

import a5.ApiClient
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.core.common.bean.member.Member
import com.core.member.event.LogoutEvent
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.luck.picture.lib.PictureSelectorFragment
import com.oioilive.R
import com.quararo.moment.fragment.MomentListFragment
import com.quararo.moment.fragment.MomentPublishFragment
import com.quararo.moment.fragment.TabMomentFragment
import com.zaldanor.MainActivity
import com.zaldanor.home.MainFragment
import eventbus.EventBus
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.ApiServer
import session.SessionManager
import storage.PublishStorage
import java.io.File
import java.time.Duration
import testing.await
import testing.closeApp
import testing.topPage

/** Publishing a moment from the moments tab's publish page: it reaches the server and heads the list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class MomentPublishTest {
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

    @Before
    fun loggedIn() {
        // Ends any earlier session before logging in again.
        EventBus.post(LogoutEvent())
        // Drops any draft an earlier test saved, which could prefill the page and would break the
        // final check that no draft remains.
        PublishStorage.clear()
        // The member record is edited while holding the server state's monitor, so the change does
        // not interleave with server work that holds the same lock.
        synchronized(server.state) {
            server.state.members.getValue("1001").apply {
                // Only two tabs, with moments as the landing page, so the home opens straight on
                // the moments tab.
                add("show_tab_list", JsonArray().apply { add("mine"); add("momentList") })
                addProperty("landing_page", "momentList")
            }
        }
        // The session member is parsed from the edited record, so it carries the new tab list and
        // landing page.
        SessionManager.login(Gson().fromJson(server.state.members["1001"], Member::class.java))
    }

    /**
     * Runs the main looper's pending work without advancing the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The moments tab's recommend list, after the app started on it. */
    private var controller: ActivityController<MainActivity>? = null

    /** The home goes with its activity (it stops listening to the app's events). */
    @After
    fun close() {
        closeApp(controller)
    }

    /**
     * Returns the activity as well as the list: tests write picked files into its cache directory
     * and later read the list's rows.
     */
    private fun startOnMoments(): Pair<MainActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        idle()
        val home = activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) as MainFragment
        // The one added, unhidden child of the home is the current tab; the cast fails unless the
        // moments landing page took effect.
        val tab = home.childFragmentManager.fragments.single { it.isAdded && !it.isHidden } as TabMomentFragment
        // The first list fragment inside the tab is taken as the recommend list.
        val recommend = tab.childFragmentManager.fragments.filterIsInstance<MomentListFragment>().first()
        val list = recommend.requireView().findViewById<RecyclerView>(R.id.moment_list)
        // The seed's 3 moments (and any an earlier test published).
        await { (list.adapter?.itemCount ?: 0) >= 3 }
        // Opens the publish page; the idle lets the navigation run.
        tab.requireView().findViewById<View>(R.id.moment_publish).performClick()
        idle()
        return activity to list
    }

    private fun publishPage(): MomentPublishFragment {
        // Polls until the publish page is on top, then reads it once more for the return value.
        await { topPage(controller!!.get()) is MomentPublishFragment }
        return topPage(controller!!.get()) as MomentPublishFragment
    }

    /**
     * Moments on the server by member 1001. The server outlives each test, so tests tell their own
     * apart by distinct content.
     */
    private fun newMoments() = server.home.moments.values.filter { it.get("member_id").asString == "1001" }

    @Test
    fun publishingATextMomentWithAPictureShowsItFirstInTheList() {
        val (activity, list) = startOnMoments()
        val page = publishPage()
        val view = page.requireView()
        view.findViewById<EditText>(R.id.et_content).setText("First post with a picture")
        // Picking goes through the embedded picker: it gets the system picker's answer (one picture).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // The 300 ms clock advance above gives the page time to attach its picker, which is found
        // here by its tag.
        val picker = page.childFragmentManager.findFragmentByTag("select_fragment") as PictureSelectorFragment
        val picture = File(activity.cacheDir, "beach.png")
        // A real 40 by 30 PNG is written, so the page has a decodable picture; the server later
        // records a width for it.
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        @Suppress("DEPRECATION")
        picker.onActivityResult(188, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val media = view.findViewById<RecyclerView>(R.id.rv_media)
        // The picture's tile and the "add" tile.
        await { media.adapter?.itemCount == 2 }

        val publish = view.findViewById<TextView>(R.id.tv_publish)
        // Text together with a picture must leave publishing enabled.
        assertTrue(publish.isEnabled)
        publish.performClick()

        // Waits until the server has stored the published moment.
        await { newMoments().any { it.get("content").asString == "First post with a picture" } }
        // single fails if this text was published twice.
        val moment = newMoments().single { it.get("content").asString == "First post with a picture" }
        assertEquals("First post with a picture", moment.get("content").asString)
        assertEquals(1, moment.getAsJsonArray("pictures").size())
        // The picture entry carries a plain width value, so the page sent the picture's dimensions
        // along with it.
        assertTrue(moment.getAsJsonArray("pictures")[0].asJsonObject.get("width").isJsonPrimitive)
        // The page closes and the list reloads with the new moment on top.
        await { topPage(controller!!.get()) !is MomentPublishFragment }
        // The list is reloaded from the server: its count must match every moment the server
        // holds, including ones earlier tests added.
        await { list.adapter?.itemCount == server.home.moments.size }
        // Lets the RecyclerView lay out its rows before the first child is read.
        idle()
        // The first row on screen must be the new moment.
        assertEquals("First post with a picture", list.getChildAt(0).findViewById<TextView>(R.id.tv_content).text.toString())
        // A successful publish leaves no saved draft.
        assertEquals(null, PublishStorage.load())
    }

    @Test
    fun aVideoPickedAsAFileIsPublishedAsAVideoMoment() {
        val (activity, _) = startOnMoments()
        val page = publishPage()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val picker = page.childFragmentManager.findFragmentByTag("select_fragment") as PictureSelectorFragment
        // 2048 bytes counting 0 to 255 over and over, with it.toByte() wrapping 128 to -128; the
        // bytes are not a real video, and only the .mp4 name marks the file as one.
        val video = File(activity.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        @Suppress("DEPRECATION")
        picker.onActivityResult(188, Activity.RESULT_OK, Intent().setData(Uri.fromFile(video)))
        // The picked file's name says it is a video: the page takes it as the moment's video.
        await { page.requireView().findViewById<TextView>(R.id.tv_publish).isEnabled }
        // The text is added only after the video alone has enabled publishing.
        page.requireView().findViewById<EditText>(R.id.et_content).setText("My first clip")
        page.requireView().findViewById<TextView>(R.id.tv_publish).performClick()
        // The stored moment must have a video entry as well as the text.
        await { newMoments().any { it.get("content").asString == "My first clip" && it.has("video") } }
    }

    @Test
    fun blankTextAloneCannotBePublished() {
        startOnMoments()
        val page = publishPage()
        val view = page.requireView()
        // Text made only of spaces counts as empty, so the button stays disabled.
        view.findViewById<EditText>(R.id.et_content).setText("   ")
        // Lets the page's text handling update the button before it is read.
        idle()
        assertTrue(!view.findViewById<TextView>(R.id.tv_publish).isEnabled)
        // Any visible character is enough to enable it.
        view.findViewById<EditText>(R.id.et_content).setText("Hello")
        idle()
        assertTrue(view.findViewById<TextView>(R.id.tv_publish).isEnabled)
    }
}
