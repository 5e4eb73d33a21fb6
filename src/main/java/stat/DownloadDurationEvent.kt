package stat

import tracking.DurationEvent

/** How long a video download took, with its result ("success", a failure reason, ...). */
class DownloadDurationEvent(name: String) : DurationEvent(name) {

    fun result(result: String?) = apply { put("result", result) }

    fun liveId(liveId: String?) = apply { put("live_id", liveId) }

    fun memberId(memberId: String?) = apply { put("target_user_id", memberId) }
}
