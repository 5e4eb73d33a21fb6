package permission

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import logging.Logger

/**
 * Asks for runtime permissions from a page; [request]'s callback gets (all granted, the permissions
 * it was about). Permissions already granted are answered at once; the others are asked through the
 * system dialog. (PermissionHelper.request / requestPermissions are the same call.)
 */
object PermissionManager {
    private const val TAG = "PermissionManager"

    /** [requestCode] tells the callers' requests apart. */
    fun request(activity: Activity?, permissions: Array<String>, requestCode: Int = 0, callback: (Boolean, Any?) -> Unit) {
        if (activity == null) {
            Logger.w(TAG, "request :: no activity, code = $requestCode")
            callback(false, null)
            return
        }
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            callback(true, permissions.toList())
            return
        }
        val host = activity as? FragmentActivity
        if (host == null || host.supportFragmentManager.isStateSaved) {
            Logger.w(TAG, "request :: cannot ask from ${activity.javaClass.simpleName}")
            callback(false, missing)
            return
        }
        val asker = RequestFragment().apply {
            arguments = Bundle().apply {
                putStringArray("permissions", missing.toTypedArray())
                putInt("code", requestCode)
            }
            this.callback = callback
        }
        host.supportFragmentManager.beginTransaction().add(asker, "permission_request_$requestCode").commitNowAllowingStateLoss()
    }

    fun requestPermissions(activity: Activity?, permissions: Array<String>, requestCode: Int = 0, callback: (Boolean, Any?) -> Unit) =
        request(activity, permissions, requestCode, callback)

    /** A view-less page that asks the system dialog once and reports the answer. */
    class RequestFragment : Fragment() {
        var callback: ((Boolean, Any?) -> Unit)? = null

        @Suppress("DEPRECATION")
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val permissions = arguments?.getStringArray("permissions") ?: emptyArray()
            if (callback == null) {
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            requestPermissions(permissions, (arguments?.getInt("code") ?: 0) and 0xFFFF)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            callback?.invoke(granted, permissions.toList())
            callback = null
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
