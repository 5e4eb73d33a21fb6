// Stand-in for the Sensors Analytics fragment auto-track hooks (com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper)
// that instrumented fragments call. A fragment coming into view (resumed, un-hidden, made visible) becomes a
// "$AppViewScreen" event in SensorsDataAPI's in-memory list; the view-created and pause hooks only follow the
// fragment's state in the SDK and record nothing.
package com.sensorsdata.analytics.android.autotrack.aop

import android.os.Bundle
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

object FragmentTrackHelper {

    @JvmStatic
    fun onFragmentViewCreated(fragment: Any?, rootView: View?, savedInstanceState: Bundle?) {
    }

    @JvmStatic
    fun trackFragmentResume(fragment: Any?) = viewScreen(fragment)

    @JvmStatic
    fun trackFragmentPause(fragment: Any?) {
    }

    @JvmStatic
    fun trackOnHiddenChanged(fragment: Any?, hidden: Boolean) {
        if (!hidden) viewScreen(fragment)
    }

    @JvmStatic
    fun trackFragmentSetUserVisibleHint(fragment: Any?, isVisibleToUser: Boolean) {
        if (isVisibleToUser) viewScreen(fragment)
    }

    private fun viewScreen(fragment: Any?) {
        if (fragment == null) return
        val properties = JSONObject().put("\$screen_name", fragment.javaClass.name)
        SensorsDataAPI.sharedInstance().track("\$AppViewScreen", properties)
    }
}
