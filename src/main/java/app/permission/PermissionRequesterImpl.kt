/*
 * Requests runtime permissions by first removing those already granted, then reporting success at
 * once when none remain. If coarse location is among the rest and the location policy forbids
 * asking now, it reports a denial without asking. Otherwise it launches PermissionActivity for the
 * remaining permissions and relays that outcome to the caller's callback. Any denial from the
 * activity also opens this app's system settings page. getPermissionNames stands apart from this
 * flow and only maps permission strings to display names.
 */
package app.permission

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.core.permission.ui.PermissionActivity
import logging.Logger
import p9.PermissionNameMapper
import t9.LocationPermissionPolicy
import v3.ObjectDumper

internal class PermissionRequesterImpl : PermissionRequester {
    private val tag = PermissionRequesterImpl::class.java.simpleName

    /**
     * Permissions the mapper returns null for are dropped, so the result can be shorter than the
     * input.
     */
    override fun getPermissionNames(permissions: List<String>): List<String> {
        val names = mutableListOf<String>()
        for (i in permissions) {
            val e = PermissionNameMapper.toDisplayName(i)
            e?.let {
                names.add(e)
            }
        }
        Logger.i(tag, "getPermissionNames :: permissions = $permissions -> $names")
        return names
    }

    override fun requestPermission(
        context: Context,
        permissions: Array<String>?,
        callback: PermissionCallback?
    ) {
        Logger.i(tag, "requestPermission :: permissions=${ObjectDumper.dump(permissions)}")
        // A null permissions array yields an empty list, which falls through to the all-granted
        // path below.
        val needRequestPermissions = permissions?.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        } ?: emptyList()
        val arrayList = ArrayList<String>(needRequestPermissions)
        if (arrayList.isNotEmpty()) {
            Logger
                .d(tag, "requestPermission :: performing request permissions = ${arrayList.joinToString()}")
            // The denial carries the full original list, including permissions already granted,
            // not only the ungranted ones.
            if (arrayList.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                if (!LocationPermissionPolicy.canRequest()) {
                    Logger.w(tag, "requestPermission :: location permission can't request now")
                    callback?.onDenied(
                        permissions?.toList() ?: emptyList(),
                    )
                    return
                } else {
                    Logger.d(tag, "requestPermission :: location permission can be request")
                }
            }
            if (arrayList.isNotEmpty()) {
                PermissionActivity.start(context, arrayList.toTypedArray(), object : PermissionCallback {
                    override fun onDenied(list: List<String>?): Boolean {
                        Logger.i(tag, "requestPermission:: onDenied=${ObjectDumper.dump(list)}")
                        // The denial reaches the caller 100 ms later on the main thread, while the
                        // settings screen is opened right away.
                        Handler(Looper.getMainLooper()).postDelayed({
                            callback?.onDenied(list)
                        }, 100)
                        goPermissionSetting(context)
                        return false
                    }

                    override fun onGranted(list: List<String>?): Boolean {
                        Logger.i(tag, "requestPermission:: onGranted=${ObjectDumper.dump(list)}")
                        // The grant is delivered synchronously, with the list the activity reports
                        // rather than the original request.
                        callback?.onGranted(list)
                        return false
                    }
                })
            } else {
                Logger.w(tag, "requestPermission :: not permission can be request now")
                callback?.onGranted(
                    permissions?.toList() ?: emptyList(),
                )
            }
            return
        }

        // For example, with every permission already granted the caller gets onGranted with its
        // original list, and with a null array it gets an empty list.
        Logger.d(tag, "requestPermission :: all permission has been granted, no need to request}")
        callback?.onGranted(
            permissions?.toList() ?: emptyList(),
        )
    }

    /**
     * Opens the system app-details settings page for this package; any exception from starting the
     * activity is caught and ignored.
     */
    override fun goPermissionSetting(context: Context) {
        Logger.i(tag, "goPermissionSetting ::")
        try {
            val action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uriString = "package"
            val intent = Intent(action)
            intent.setData(Uri.fromParts(uriString, context.packageName, null as String?))
            context.startActivity(intent)
        } catch (e: Exception) {
        }

    }
}
