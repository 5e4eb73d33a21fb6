/*
 * Reports failure to a three-argument callback, passing false, no room, and the response's code.
 */
package app.live.api

import com.core.common.bean.live.VideoRoom
import com.core.common.api.ResponseBaseBean as ApiResponse

class VideoRoomFailureCallback(
    private val callback: ((Boolean, VideoRoom?, Int?) -> Unit)?,
    private val response: ApiResponse<VideoRoom>
) : Function0<Unit> {

    override fun invoke() {
        callback?.invoke(false, null, response.code)
    }
}
