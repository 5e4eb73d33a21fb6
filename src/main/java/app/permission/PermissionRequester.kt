/*
 * Defines permission requesting with a builder-style overload on top of the callback form. The
 * overload fills a fresh PermissionRequestConfig through the caller's init block. It then forwards
 * to the callback-based requestPermission and turns each outcome into calls on the registered
 * handlers.
 */
package app.permission

import android.content.Context

interface PermissionRequester {
    fun requestPermission(
        context: Context,
        permissions: Array<String>?,
        init: (req: PermissionRequestConfig) -> Unit
    ) {
        val config = PermissionRequestConfig()
        init(config)
        requestPermission(context, permissions, object : PermissionCallback {
            override fun onDenied(permissions: List<String>?): Boolean {
                // A null list becomes an empty one, so handlers never see null; the list handler
                // runs before the result handler.
                config.deniedCallback?.invoke(permissions ?: listOf())
                config.resultCallback?.invoke(false)
                return true
            }

            override fun onGranted(permissions: List<String>?): Boolean {
                config.grantedCallback?.invoke(permissions ?: listOf())
                config.resultCallback?.invoke(true)
                return true
            }
        })
    }

    fun getPermissionNames(permissions: List<String>): List<String>
    fun requestPermission(context: Context, permissions: Array<String>?, callback: PermissionCallback?)
    fun goPermissionSetting(context: Context)
}
