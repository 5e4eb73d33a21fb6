package com.member.detail.sensros

import android.view.View
import com.core.common.listeners.NoDoubleClickListener
import tracking.EventTracker

/**
 * A click on the profile page that is tracked first (page, element clicked and where on the page it
 * sits), then handled by [click]. Double taps are filtered.
 */
abstract class SensorPersonClickListener(
    private val pageName: String?,
    private val element: String?,
    private val location: String?
) : NoDoubleClickListener() {

    abstract fun click(view: View)

    override fun onNoDoubleClick(v: View) {
        EventTracker.trackClick(
            title = pageName ?: "",
            titleCn = "个人详情页",
            elementId = element ?: "",
            elementName = element ?: ""
        ) { put("location", location ?: "") }
        click(v)
    }
}
