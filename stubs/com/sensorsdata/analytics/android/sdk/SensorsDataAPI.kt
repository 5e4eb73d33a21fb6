// Stand-in for the Sensors Analytics SDK entry point (com.sensorsdata.analytics.android.sdk.SensorsDataAPI):
// sharedInstance().track(eventName, properties). Events are kept in memory (trackedEvents) and logged; nothing is sent.
package com.sensorsdata.analytics.android.sdk

import android.util.Log
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

class SensorsDataAPI private constructor() {

    /** One tracked event: its name and properties as given. */
    data class TrackedEvent(val eventName: String, val properties: JSONObject?)

    private val recorded = CopyOnWriteArrayList<TrackedEvent>()

    /** Every event tracked so far, oldest first. */
    val trackedEvents: List<TrackedEvent> get() = recorded

    fun track(eventName: String, properties: JSONObject?) {
        recorded.add(TrackedEvent(eventName, properties))
        Log.i("SensorsDataAPI", "track :: $eventName $properties")
    }

    companion object {
        private val instance = SensorsDataAPI()

        @JvmStatic
        fun sharedInstance(): SensorsDataAPI = instance
    }
}
