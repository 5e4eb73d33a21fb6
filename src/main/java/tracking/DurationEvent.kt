package tracking

/**
 * A [TrackEvent] that also measures how long something took: [start] marks (or restarts) the
 * beginning, [build] adds the seconds since then as "duration" and returns the event to send.
 */
open class DurationEvent(name: String) : TrackEvent(name) {

    private var startTime = System.currentTimeMillis()

    fun start() {
        startTime = System.currentTimeMillis()
    }

    fun build(): TrackEvent = put("duration", (System.currentTimeMillis() - startTime) / 1000f)
}
