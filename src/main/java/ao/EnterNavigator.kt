package ao

import androidx.fragment.app.FragmentManager
import common.LiveContext
import permission.PermissionManager

/** Checks, before a live room opens, that the page may use what the room needs. */
object EnterNavigator {

    /** Asks for [permissions] from the page on top; [callback] gets whether all were granted. */
    fun checkPermission(
        fragmentManager: FragmentManager?,
        permissions: Array<String>,
        comeFrom: Int?,
        callback: (Boolean, Any?) -> Unit
    ) {
        val activity = fragmentManager?.fragments?.firstOrNull()?.activity ?: LiveContext.currentActivity()
        PermissionManager.request(activity, permissions, comeFrom ?: 0, callback)
    }
}
