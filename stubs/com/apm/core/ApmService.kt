// Stand-in for the in-house APM SDK (com.apm.core, not published): ApmService.getEventService().track(name) { ... }.
// Events are kept in memory (getEventService().events) and logged; nothing is sent anywhere.
package com.apm.core

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

object ApmService {

    private val eventService = EventService()

    fun getEventService(): EventService = eventService

    /** One tracked event: its name and the properties the caller filled in. */
    data class Event(val name: String, val params: Map<String, String?>)

    class EventService {

        private val recorded = CopyOnWriteArrayList<Event>()

        /** Every event tracked so far, oldest first. */
        val events: List<Event> get() = recorded

        fun track(name: String, params: HashMap<String, String?>.() -> Unit) {
            val event = Event(name, HashMap<String, String?>().apply(params))
            recorded.add(event)
            Log.i("ApmService", "track :: ${event.name} ${event.params}")
        }
    }
}
