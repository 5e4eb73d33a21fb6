/*
 * Runs one runtime-permission request per launch. start stores the caller's callback in a
 * process-wide map under a fresh id, and puts that id and the permissions in the intent. The
 * activity asks the system, splits the answer into granted and denied lists, and finishWith takes
 * the callback out of the map and reports. The callback sits in a static map rather than in the
 * intent, so a recreated activity still finds it under the same id.
 */
package com.core.permission.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import app.permission.PermissionCallback
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * A see-through screen that asks the system for permissions and tells the caller: onGranted with
 * all of them, or onDenied with those refused.
 */
class PermissionActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS)
        if (permissions.isNullOrEmpty()) {
            finishWith(emptyList(), emptyList())
            return
        }
        // Only on a first creation: after a recreation the system's request is already pending and
        // its answer still reaches onRequestPermissionsResult, so asking again would prompt twice.
        if (savedInstanceState == null) requestPermissions(permissions, REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are matched by index, and getOrNull counts a missing entry (an empty array when
        // the request was interrupted) as not granted. Example: [CAMERA, MIC] with [GRANTED,
        // DENIED] gives granted [CAMERA] and denied [MIC].
        val granted = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED }
        val denied = permissions.filter { it !in granted }
        finishWith(granted, denied)
    }

    private fun finishWith(granted: List<String>, denied: List<String>) {
        // The entry is removed whether or not a callback was stored. ids start at 1, so the -1
        // default finds nothing. An empty request reports onGranted with an empty list.
        val callback = callbacks.remove(intent.getIntExtra(EXTRA_REQUEST, -1))
        if (denied.isEmpty()) callback?.onGranted(granted) else callback?.onDenied(denied)
        finish()
        // (0, 0) turns off the exit animation.
        overridePendingTransition(0, 0)
    }

    companion object {
        private const val EXTRA_PERMISSIONS = "permissions"
        private const val EXTRA_REQUEST = "request"
        private const val REQUEST_CODE = 1
        private val ids = AtomicInteger()
        /**
         * Shared by every launch and keyed by the id sent in the intent.
         */
        private val callbacks = ConcurrentHashMap<Int, PermissionCallback>()

        fun start(context: Context, permissions: Array<String>, callback: PermissionCallback?) {
            val id = ids.incrementAndGet()
            // A null callback stores nothing; the request still runs, and finishWith finds no
            // entry.
            callback?.let { callbacks[id] = it }
            val intent = Intent(context, PermissionActivity::class.java)
                .putExtra(EXTRA_PERMISSIONS, permissions)
                .putExtra(EXTRA_REQUEST, id)
            // A non-activity context such as the application needs a new task to start an
            // activity.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
