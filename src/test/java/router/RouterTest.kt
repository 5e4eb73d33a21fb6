/*
 * Robolectric tests of Router and the navigation layer. Each test runs against a NavHostActivity
 * whose content is a single FrameLayout, made the nav root in setUp. Each test registers routes or
 * shows fragments, then calls idle() to run what was posted to the main looper before it checks
 * the fragment manager. RoutedFragment is the page whose properties RoutedFragmentInjection fills.
 */
package router

import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.core.navigation.container.NavHostActivity
import navigation.NavigationHost
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

class RoutedFragment : Fragment() {
    var memberId: String? = null
    var privateChat: Boolean? = null
    var count: Int = 0
}

class RoutedDialog : DialogFragment()

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RouterTest {
    private lateinit var activity: NavHostActivity
    /**
     * A fixed id set on the FrameLayout in code, so no layout resource is needed; setNavRoot takes
     * it as the container.
     */
    private val containerId = 0x7f0a0001

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(NavHostActivity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply { id = containerId })
        activity.setNavRoot(containerId)
        // Points NavigationHost at this activity's navigator before any test shows or navigates.
        NavigationHost.setNavigator(activity.navigator)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun fragmentRouteGetsItsParametersAndIsShown() {
        Router.register("/test/root") { RoutedFragment() }
        Router.register("/test/page") { RoutedFragment() }
        // /test/root becomes the first page and adds no back-stack entry, so after /test/page the
        // count is 1.
        assertTrue(Router.navigate("/test/root"))
        idle()
        // withParam, put and qp each add one parameter. The checks below show member_id arriving
        // as a String argument, and inject reading private_chat as true and count as 3.
        assertTrue(Router.build("/test/page").withParam("member_id", "42").put("private_chat", true).qp("count", 3).go())
        idle()
        val top = NavigationHost.topFragment() as RoutedFragment
        assertEquals("42", top.requireArguments().getString("member_id"))
        // The shown fragment is tagged with its class name.
        assertEquals(RoutedFragment::class.java.name, top.tag)
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)

        // Router.inject copies the arguments into the properties through RoutedFragmentInjection.
        Router.inject(top)
        assertEquals("42", top.memberId)
        assertEquals(true, top.privateChat)
        assertEquals(3, top.count)

        // Going back pops the only entry, so the count returns to 0 and the page is no longer
        // added.
        Navigator.goBack(top)
        idle()
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
        assertFalse(top.isAdded)
    }

    @Test
    fun dialogAndHandlerRoutes() {
        var got: Any? = null
        Router.register("/test/dialog") { RoutedDialog() }
        // A handler route returns null instead of a fragment; here it only records the videoroom
        // parameter for the check below.
        Router.register("/test/handler") { got = it.getParam("videoroom"); null }
        Router.showDialog("/test/dialog", "action" to "x")
        idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<RoutedDialog>().single()
        assertEquals("x", dialog.requireArguments().getString("action"))
        assertTrue(Router.start("/test/handler", "videoroom" to listOf(1)))
        assertEquals(listOf(1), got)
        // A path that was never registered makes call return false.
        assertFalse(Router.call("/test/unknown"))
    }

    @Test
    fun clearStackLeavesOnlyTheNewRoot() {
        val first = FirstPage()
        val second = RoutedFragment()
        NavigationHost.show(first, true)
        NavigationHost.show(second, true)
        idle()
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
        // The test expects getTopState to give 0 for the page on top and -3 for first, which is
        // under it.
        assertEquals(0, Navigator.getTopState(second))
        assertEquals(-3, Navigator.getTopState(first))
        assertTrue(Navigator.isOnTop(second))

        val login = LoginPage()
        NavigationHost.navigate {
            showFragment(login)
            // Run in the same block as showFragment, clearStack(true) leaves no back-stack entry,
            // so login ends up as the only page and second is removed.
            clearStack(true)
        }
        idle()
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
        assertEquals(-1, Navigator.getTopState(first))
        assertFalse(second.isAdded)
        assertTrue(NavigationHost.hasFragment(LoginPage::class.java.name))
        assertTrue(Navigator.isTopFragment(login))
    }
}

class FirstPage : Fragment()

class LoginPage : Fragment()
