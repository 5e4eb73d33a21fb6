package tracking

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * The app's analytics events, in the Sensors Analytics shape: "$title"/"title_cn" name the page,
 * "$element_content"/"element_content_cn" the element on it, "target_user_id"/"target_member_id"
 * the other member. Every event goes to the Sensors SDK through [track]; this object is also the
 * [TrackService] the ServiceLocator hands out.
 */
object EventTracker : TrackService {

    /** Sends [event] to Sensors Analytics; null properties are left out. */
    override fun track(event: TrackEvent) {
        val properties = JSONObject()
        event.properties.forEach { (key, value) -> if (value != null) properties.put(key, value) }
        SensorsDataAPI.sharedInstance().track(event.name, properties)
    }

    /**
     * "AppClickEvent": a tap on [elementId] ([elementName]) of page [title] ([titleCn]).
     * [popupType] names the popup it is on, [memberId]/[targetMemberId] the member it concerns;
     * [params] adds further properties.
     */
    fun trackClick(
        title: String?,
        titleCn: String?,
        elementId: String?,
        elementName: String?,
        popupType: String? = null,
        memberId: String? = null,
        targetMemberId: String? = null,
        errorCode: String? = null,
        relationshipId: String? = null,
        params: (HashMap<String, String>.() -> Unit)? = null
    ) {
        val event = page(TrackEvent("AppClickEvent"), title, titleCn)
            .put("\$element_content", elementId)
            .put("element_content_cn", elementName)
            .put("common_popup_type", popupType)
            .put("target_user_id", memberId)
            .put("target_member_id", targetMemberId)
            .put("error_code", errorCode)
            .put("relationship_id", relationshipId)
        track(withParams(event, params))
    }

    /** The click event under its shorter name, as most pages call it. */
    fun track(
        title: String?,
        titleCn: String?,
        elementId: String?,
        elementName: String?,
        memberId: String? = null,
        targetMemberId: String? = null,
        relationshipId: String? = null,
        params: (HashMap<String, String>.() -> Unit)? = null
    ) = trackClick(
        title, titleCn, elementId, elementName,
        memberId = memberId, targetMemberId = targetMemberId, relationshipId = relationshipId, params = params
    )

    /** "page_view": page [title] ([titleCn]) was shown, about member [memberId]/[targetMemberId]. */
    fun trackPageView(title: String?, titleCn: String?, memberId: String? = null, targetMemberId: String? = null) {
        track(
            page(TrackEvent("page_view").put("\$is_login_id", true), title, titleCn)
                .put("target_user_id", memberId)
                .put("target_member_id", targetMemberId)
        )
    }

    /** "app_element_expose": element [elementId] ([elementName]) of page [title] came into view. */
    fun trackExposure(
        title: String?,
        titleCn: String?,
        elementId: String?,
        elementName: String?,
        params: (HashMap<String, String>.() -> Unit)? = null
    ) {
        val event = page(TrackEvent("app_element_expose"), title, titleCn)
            .put("\$element_content", elementId)
            .put("element_content_cn", elementName)
        track(withParams(event, params))
    }

    /** "common_popup_expose": popup [popupType] was shown at [position] on page [title]. */
    fun trackPopupExpose(title: String?, titleCn: String?, position: String?, popupType: String?, memberId: String? = null) {
        track(
            page(TrackEvent("common_popup_expose"), title, titleCn)
                .put("common_popup_position", position)
                .put("common_popup_type", popupType)
                .put("target_user_id", memberId)
        )
    }

    /**
     * A 1v1 link event named by [type] (for example "blank_screen"), with how long it lasted in
     * seconds ([duration]) and where the call came from.
     */
    fun trackLinkEvent(
        source: String?,
        liveId: String,
        type: String,
        memberId: String?,
        duration: String?,
        comeFrom: Int?,
        errorOccasion: String?,
        anchorLive: Int?,
        targetMemberId: String?
    ) {
        track(
            TrackEvent(type)
                .put("source", source)
                .put("live_id", liveId)
                .put("target_user_id", memberId)
                .put("duration", duration)
                .put("come_from", comeFrom)
                .put("error_occasion", errorOccasion)
                .put("anchor_live", anchorLive)
                .put("target_member_id", targetMemberId)
        )
    }

    private fun page(event: TrackEvent, title: String?, titleCn: String?): TrackEvent =
        event.put("\$title", title).put("title_cn", titleCn)

    private fun withParams(event: TrackEvent, params: (HashMap<String, String>.() -> Unit)?): TrackEvent {
        if (params != null) {
            HashMap<String, String>().apply(params).forEach { (key, value) -> event.put(key, value) }
        }
        return event
    }
}
