/*
 * Reports one gift sent from the panel as a gift_send analytics event, with the panel's scene type
 * and room, the gift box mode, and the gift's id, name, price and count.
 */
package stats

import com.core.common.bean.gift.Gift
import tracking.EventTracker
import tracking.TrackEvent

/** Reports a gift sent successfully from the gift panel. */
object GiftSendStats {

    fun record(sceneType: Any?, sceneId: String?, mode: String?, gift: Gift) {
        EventTracker.track(
            TrackEvent("gift_send")
                .put("scene_type", sceneType)
                .put("scene_id", sceneId)
                .put("mode", mode)
                .put("gift_id", gift.id)
                .put("gift_name", gift.name)
                .put("gift_price", gift.price)
                .put("gift_count", gift.count)
        )
    }
}
