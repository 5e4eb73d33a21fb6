package testing

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper (and its clock) until [done] holds, for at most ten seconds: the server
 * stand-in answers on its own threads and the answers are posted to the main thread.
 */
fun await(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
    assertTrue(done())
}

/** The first added fragment of class [type] in [fm] or below it (a page in a tab, a dialog of a page). */
fun <T : androidx.fragment.app.Fragment> findFragment(fm: androidx.fragment.app.FragmentManager, type: Class<T>): T? =
    fm.fragments.filter { it.isAdded }.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else findFragment(it.childFragmentManager, type) }

/**
 * Ends a test's app: the activity goes (its pages stop listening to the app's events), the pooled
 * connections to the server stand-in are dropped, and what the server's last answers post to the
 * main thread runs now, so that no LiveData is left with a post that the next test's looper drops.
 */
fun closeApp(controller: org.robolectric.android.controller.ActivityController<*>?) {
    controller?.pause()?.stop()?.destroy()
    (a5.ApiClient.retrofit.callFactory() as okhttp3.OkHttpClient).connectionPool.evictAll()
    val end = System.currentTimeMillis() + 500
    await { System.currentTimeMillis() > end }
}

/** The page on top of [activity]'s pages: the home's own dialogs (sign-in, pop banner, coin pack) may come over it at any time. */
fun topPage(activity: androidx.fragment.app.FragmentActivity): androidx.fragment.app.Fragment? =
    activity.supportFragmentManager.fragments.lastOrNull { it.isAdded && !it.isRemoving && it !is androidx.fragment.app.DialogFragment }
