package permission

import android.app.Activity
import app.permission.PermissionCallback
import app.permission.PermissionRequester
import app.permission.PermissionRequesterImpl
import logging.Logger

/**
 * Asks for runtime permissions from a page; [request]'s callback gets (all granted, the permissions
 * it was about). The work is PermissionRequesterImpl's: permissions already granted are answered at
 * once, the location gate, the system dialog, the settings page on denial. (PermissionHelper.request /
 * requestPermissions are the same call.)
 */
object PermissionManager {
    private const val TAG = "PermissionManager"
    private val requester: PermissionRequester = PermissionRequesterImpl()

    /** [requestCode] tells the callers' requests apart in the log. */
    fun request(activity: Activity?, permissions: Array<String>, requestCode: Int = 0, callback: (Boolean, Any?) -> Unit) {
        if (activity == null) {
            Logger.w(TAG, "request :: no activity, code = $requestCode")
            callback(false, null)
            return
        }
        requester.requestPermission(activity, permissions, object : PermissionCallback {
            override fun onDenied(permissions: List<String>?): Boolean {
                callback(false, permissions)
                return true
            }

            override fun onGranted(permissions: List<String>?): Boolean {
                callback(true, permissions)
                return true
            }
        })
    }

    fun requestPermissions(activity: Activity?, permissions: Array<String>, requestCode: Int = 0, callback: (Boolean, Any?) -> Unit) =
        request(activity, permissions, requestCode, callback)
}
