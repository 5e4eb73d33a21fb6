package com.member

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import a5.ApiClient
import com.core.common.bean.member.Member
import com.core.member.event.LogoutEvent
import com.core.navigation.container.NavHostActivity
import com.google.gson.Gson
import eventbus.EventBus
import navigation.NavigationHost
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ApiServer
import session.SessionManager

/**
 * What the member screens' tests share: the server stand-in, a signed-in member, the host activity
 * the app's pages are shown on, and waiting for the server's answers on the main looper.
 */
class MemberScreens(val server: ApiServer) {
    lateinit var activity: NavHostActivity

    /** Signs in as the server's member [id] (its stored session token) and shows an empty host page. */
    fun start(memberId: String) {
        EventBus.post(LogoutEvent())
        SessionManager.login(Gson().fromJson(server.state.members[memberId], Member::class.java))
        MemberModule.init(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(NavHostActivity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply { id = CONTAINER })
        activity.setNavRoot(CONTAINER)
        NavigationHost.setNavigator(activity.navigator)
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun await(done: () -> Boolean) = testing.await(done)

    fun top(): Fragment? = NavigationHost.topFragment()

    /** The page of type T on the host activity (pages opened over it, like a VIP guide, may be on top). */
    inline fun <reified T : Fragment> page(): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isAdded && it.view != null }

    /** The dialog of type T showing on the host activity, if any. */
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
        const val CONTAINER = 0x7f0a0ffe

        fun startServer(server: ApiServer) {
            ApiClient.baseUrl = server.start()
        }
    }
}
