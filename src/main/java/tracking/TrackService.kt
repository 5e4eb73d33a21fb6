package tracking

/**
 * Where analytics events go. The registered one is [EventTracker], which hands them to the
 * Sensors Analytics SDK; callers look it up with ServiceLocator.get(TrackService::class.java).
 */
interface TrackService {
    fun track(event: TrackEvent)
}
