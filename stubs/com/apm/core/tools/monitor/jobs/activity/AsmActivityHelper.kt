// Stand-in for the in-house APM SDK's launch/activity timing hooks
// (com.apm.core.tools.monitor.jobs.activity.AsmActivityHelper, not published).
// Each hook is kept in memory with its time (AsmActivityHelper.records) and logged; nothing is sent anywhere.
package com.apm.core.tools.monitor.jobs.activity

import android.app.Activity
import android.os.SystemClock
import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

object AsmActivityHelper {

    /** One hook call: which point, the activity class (null for the application points), when. */
    data class Record(val point: String, val activity: String?, val uptimeMillis: Long)

    private val recorded = CopyOnWriteArrayList<Record>()

    /** Every hook call so far, oldest first. */
    val records: List<Record> get() = recorded

    fun recordAtApplicationStart() = record("application_start", null)

    fun recordAtApplicationOnCreateStart() = record("application_on_create_start", null)

    fun recordAtApplicationOnCreateEnd() = record("application_on_create_end", null)

    fun recordAtConstructor(activity: Activity) = record("constructor", activity)

    fun recordAtOnCreate(activity: Activity) = record("on_create", activity)

    fun recordAtOnResume(activity: Activity) = record("on_resume", activity)

    fun recordAtOnPause(activity: Activity) = record("on_pause", activity)

    fun recordAtOnDestroy(activity: Activity) = record("on_destroy", activity)

    private fun record(point: String, activity: Activity?) {
        val record = Record(point, activity?.javaClass?.name, SystemClock.uptimeMillis())
        recorded.add(record)
        Log.i("AsmActivityHelper", "record :: $record")
    }
}
