package stat

import com.core.common.bean.member.Member
import tracking.EventTracker
import tracking.TrackEvent

/**
 * The gift panel's analytics events. [sceneType] is the panel scene's value and [sceneId] the
 * room it is open in; [mode] is the gift box (sub panel) concerned.
 */
object GiftTracker {

    /** A gift box tab was tapped while sending to [targetMember]. */
    fun trackSubGiftMode(sceneType: Any?, sceneId: String?, mode: String?, targetMember: Member?) {
        EventTracker.track(
            scene(TrackEvent("gift_panel_mode_click"), sceneType, sceneId)
                .put("mode", mode)
                .put("target_user_id", targetMember?.id)
                .put("target_member_id", targetMember?.member_id)
        )
    }

    /** The combo (resend) button was used, [elementId]/[elementName] telling how. */
    fun trackCombo(sceneType: Any?, elementId: String?, elementName: String?, sceneId: String?) {
        EventTracker.track(
            scene(TrackEvent("AppClickEvent"), sceneType, sceneId)
                .put("\$element_content", elementId)
                .put("element_content_cn", elementName)
        )
    }

    /** The rose amount (buy roses) entry was tapped. */
    fun trackRoseAmount(sceneType: Any?, sceneId: String?, mode: String?) {
        EventTracker.track(scene(TrackEvent("gift_panel_rose_click"), sceneType, sceneId).put("mode", mode))
    }

    /** Gift box [mode] was shown. */
    fun trackShowSubPanel(sceneType: Any?, sceneId: String?, mode: String?) {
        EventTracker.track(scene(TrackEvent("gift_panel_mode_show"), sceneType, sceneId).put("mode", mode))
    }

    private fun scene(event: TrackEvent, sceneType: Any?, sceneId: String?): TrackEvent =
        event.put("scene_type", sceneType).put("scene_id", sceneId)
}
