/*
 * Implements PermissionChecker so that every permission may be requested, while showing the
 * description depends on a registry lookup and a stored flag for each permission.
 */
package app.permission

import storage.PrefStore as SpHelper
import logging.Logger
import n9.PermissionRegistry

class PermissionRationaleChecker : PermissionChecker {
    private val tag = PermissionRationaleChecker::class.java.simpleName

    override fun isRequestPermission(permission: String): Boolean {
        Logger.i(tag, "isRequestPermission:: permission=${permission} , isRequest=true")
        return true
    }

    // The description is shown only once per permission; the stored flag is cleared after the first query.
    override fun isShowDesc(permission: String): Boolean {
        val info = PermissionRegistry.find(permission)
        if (info != null) {
            // A permission never stored before defaults to true, so its first query returns true.
            val isShow = SpHelper.get().getBoolean(info.permission.toString(), true)
            Logger.i(tag, "isShowDesc:: permission=${info.permission}, isShow = $isShow")
            SpHelper.get().putBoolean(info.permission.toString(), false)
            return isShow
        } else {
            Logger.e(tag, "isSHowDesc :: error, desc is empty for permission = $permission")
        }
        // Reached only when the registry has no entry; the preferences stay untouched and false is
        // returned.
        return false
    }

}
