// Stand-in for the Sensors Analytics auto-track hook (com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper)
// that instrumented click listeners call. Each click becomes a "$AppClick" event in SensorsDataAPI's in-memory list.
package com.sensorsdata.analytics.android.autotrack.aop

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

object SensorsDataAutoTrackHelper {

    @JvmStatic
    fun trackViewOnClick(view: View?) {
        if (view == null) return
        val properties = JSONObject().put("\$element_type", view.javaClass.name)
        SensorsDataAPI.sharedInstance().track("\$AppClick", properties)
    }
}
