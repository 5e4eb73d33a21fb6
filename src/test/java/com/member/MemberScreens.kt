package com.member

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import a5.ApiClient
import com.core.common.bean.member.Member
import com.core.member.event.LogoutEvent
import com.google.gson.Gson
import com.member.ui.TabMemberFragment
import com.member.ui.normaluser.NormalUserFragment
import com.oioilive.R
import com.zaldanor.MainActivity
import com.zaldanor.home.MainFragment
import eventbus.EventBus
import memberbase.ViewIds
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.ApiServer
import java.time.Duration
import session.SessionManager
import testing.closeApp
import testing.topPage

/**
 * What the member screens' tests share: the server stand-in, the app started from MainActivity with
 * a seed member signed in, the home's "me" tab, and waiting for the server's answers on the main
 * looper.
 */
class MemberScreens(val server: ApiServer) {
    private lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    /** Signs in as the server's member [memberId] (an earlier session's sign-in), then starts the app. */
    fun start(memberId: String) {
        EventBus.post(LogoutEvent())
        SessionManager.login(Gson().fromJson(server.state.members[memberId], Member::class.java))
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
    }

    /** The home goes with its activity (it stops listening to the app's events). */
    fun close() {
        if (::controller.isInitialized) closeApp(controller)
    }

    /** Taps the home's "me" tab (the first of the default tabs) and gives its page once drawn. */
    fun meTab(): NormalUserFragment {
        val home = activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) as MainFragment
        home.requireView().findViewById<ViewGroup>(R.id.home_tab_bar).getChildAt(0).performClick()
        // The page shown is the one in the container (a second member update may replace the first).
        fun page() = home.childFragmentManager.fragments.filterIsInstance<TabMemberFragment>().firstOrNull()
            ?.childFragmentManager?.findFragmentById(ViewIds.childContainer) as? NormalUserFragment
        await { page()?.view != null }
        return page()!!
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets [seconds] pass on the main looper's clock (a tap soon after another one is taken as a double tap). */
    fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    fun await(done: () -> Boolean) = testing.await(done)

    fun top(): Fragment? = topPage(activity)

    /** The page of type T on the activity (pages opened over it, like a VIP guide, may be on top). */
    inline fun <reified T : Fragment> page(): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isAdded && it.view != null }

    /** The dialog of type T showing on the activity, if any. */
    inline fun <reified T : DialogFragment> dialog(): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isAdded }

    /** The first view under [root] (depth first) of type T that matches [where]. */
    inline fun <reified T : View> find(root: View?, noinline where: (T) -> Boolean = { true }): T? = findIn(root, T::class.java, where)

    fun <T : View> findIn(root: View?, type: Class<T>, where: (T) -> Boolean): T? {
        if (root == null) return null
        if (type.isInstance(root) && where(type.cast(root)!!)) return type.cast(root)
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) findIn(root.getChildAt(i), type, where)?.let { return it }
        }
        return null
    }

    companion object {
        fun startServer(server: ApiServer) {
            ApiClient.baseUrl = server.start()
        }
    }
}
