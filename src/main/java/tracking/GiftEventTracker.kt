/*
 * Passes a failed gift send's context to the APM event service under the given event name, one
 * property per argument. Nullable values go to put unchanged.
 */
package tracking

import com.apm.core.ApmService
import com.core.common.bean.gift.Gift
import com.core.common.bean.member.Member

/** Reports a failed gift send ([event], for example "/gift/panel/send/error") to the APM event service. */
object GiftEventTracker {

    fun track(
        event: String,
        gift: Gift?,
        targetMember: Member?,
        panelType: String?,
        boxCategory: String?,
        sceneId: String?,
        from: String?,
        source: String?,
        pageName: String?,
        reason: String?
    ) {
        ApmService.getEventService().track(event) {
            // The gift id is turned into text, so a missing gift or id gives null.
            put("gift_id", gift?.id?.toString())
            put("target_member_id", targetMember?.member_id)
            put("panel_type", panelType)
            put("box_category", boxCategory)
            put("scene_id", sceneId)
            put("from", from)
            put("source", source)
            put("page_name", pageName)
            put("reason", reason)
        }
    }
}
