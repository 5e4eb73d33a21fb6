package exposure

import tracking.EventTracker
import tracking.TrackEvent

/** Reports a banner event ([event], for example "banner_expose") for banner [bannerId]. */
object ExposureTracker {

    fun track(event: String, bannerId: String?, recharge: Boolean?) {
        EventTracker.track(
            TrackEvent(event)
                .put("banner_id", bannerId)
                .put("is_recharge", recharge)
        )
    }
}
