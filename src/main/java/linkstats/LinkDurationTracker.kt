package linkstats

import tracking.EventTracker
import tracking.TrackEvent

/** Reports the start of a 1v1 link: who called whom, from where, and which genders were asked for. */
object LinkDurationTracker {

    fun track(
        event: String,
        source: String?,
        callGender: String?,
        direction: String?,
        memberId: String?,
        comeFrom: Int?,
        liveCamVideoId: String?,
        targetMemberId: String?
    ) {
        EventTracker.track(
            TrackEvent(event)
                .put("source", source)
                .put("call_gender", callGender)
                .put("direction", direction)
                .put("target_user_id", memberId)
                .put("come_from", comeFrom)
                .put("live_cam_video_id", liveCamVideoId)
                .put("target_member_id", targetMemberId)
        )
    }
}
