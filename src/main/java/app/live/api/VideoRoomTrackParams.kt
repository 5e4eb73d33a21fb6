/*
 * Fills a tracking map for a video room request with the session user id, the target id, the
 * current time, and the response's code and error message.
 */
package app.live.api

import com.core.common.bean.live.VideoRoom
import v3.DateFormatter
import com.core.common.api.ResponseBaseBean as ApiResponse
import session.SessionManager
import java.util.Date

class VideoRoomTrackParams(
    private val targetId: String?,
    private val response: ApiResponse<VideoRoom>
) : Function1<HashMap<String, String>, Unit> {

    override fun invoke(p1: HashMap<String, String>) {
        val sessionUserId = SessionManager.getUserInfo().member_id
        p1["userId"] = sessionUserId ?: ""
        // Unlike userId, a null targetId is written as the text "null" rather than an empty
        // string.
        p1["targetId"] = targetId.toString()
        // The pattern gives year-month-day, a double hyphen, then 24-hour hour-minute-second
        // separated by hyphens, with no colons.
        p1["time"] = DateFormatter.format(Date(), "yyyy-MM-dd--HH-mm-ss")
        p1["code"] = response.code.toString()
        p1["msg"] = response.error.toString()
    }
}
