package com.obrovan.base.miim.im

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.tencent.mars.BaseEvent
import sdk.EventReporter

/** Tells the long link when the app comes to the foreground or goes to the background. */
class AppLifecycleObserver : DefaultLifecycleObserver {
    private var eventReporter: EventReporter? = null

    fun setEventReporter(reporter: EventReporter?) {
        eventReporter = reporter
    }

    override fun onStart(owner: LifecycleOwner) {
        BaseEvent.onForeground(true)
        eventReporter?.report("foreground", mutableMapOf("isForeground" to "true"))
    }

    override fun onStop(owner: LifecycleOwner) {
        BaseEvent.onForeground(false)
        eventReporter?.report("foreground", mutableMapOf("isForeground" to "false"))
    }
}
