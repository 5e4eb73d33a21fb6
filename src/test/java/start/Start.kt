package start

import a5.ApiClient
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.core.common.bean.member.Member
import com.core.member.event.LogoutEvent
import com.google.gson.Gson
import androidx.fragment.app.DialogFragment
import com.zaldanor.MainActivity
import eventbus.EventBus
import navigation.NavigationHost
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.ApiServer
import session.SessionManager
import java.io.File
import java.time.Duration

/**
 * The app's start, not a test (its name keeps it out of `mvn test`): Robolectric hosts the app as
 * a device would. It starts the server stand-in, App and MainActivity, logged out or signed in as
 * the seed member named by the system property "oioilive.member" (an earlier session's sign-in),
 * runs the main looper until the first screen has settled, prints the screen on top and writes
 * target/start.png:
 *
 *     mvn -B test -Dtest=Start [-Doioilive.member=1001]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    companion object {
        private val server = ApiServer()

        /** Before App starts, so that it reaches the server. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            ApiClient.baseUrl = server.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun start() {
        EventBus.post(LogoutEvent())
        System.getProperty("oioilive.member")?.takeIf { it.isNotEmpty() }?.let { id ->
            val member = server.state.members[id] ?: error("no seed member $id")
            SessionManager.login(Gson().fromJson(member, Member::class.java))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Settled: the looper has had nothing to run for a second (at most 20 s).
        val looper = shadowOf(Looper.getMainLooper())
        var quiet = 0
        val end = System.currentTimeMillis() + 20_000
        while (quiet < 10 && System.currentTimeMillis() < end) {
            quiet = if (looper.isIdle) quiet + 1 else 0
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
        val top = NavigationHost.topFragment()
        val page = activity.supportFragmentManager.fragments.lastOrNull { it.isAdded && it !is DialogFragment }
        println("[Start] page: ${page?.javaClass?.name}; on top: ${top?.javaClass?.name}")
        top?.view?.let { texts(it) }?.let { println("[Start] texts: $it") }

        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[Start] wrote target/start.png")
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
