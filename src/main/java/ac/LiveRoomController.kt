package ac

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import common.LiveContext
import navigation.NavigationBuilder
import navigation.NavigationHost

/** What the room-enter handler needs from the app: how the call was started and where to show the room. */
object LiveRoomController {

    /** The call-entry record as (source, comeFrom, userType), null when none was made. */
    fun policy(): Triple<Int?, Int?, Int?>? = LiveContext.entry()

    fun fragmentManager(): FragmentManager? = (LiveContext.currentActivity() as? FragmentActivity)?.supportFragmentManager

    /** Closes dialogs and pop-ups over the pages before the room opens. */
    fun dismissAll() = NavigationHost.closeOverlays()

    fun navigate(block: NavigationBuilder.() -> Unit) = NavigationHost.navigate(block)
}
