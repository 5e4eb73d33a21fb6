/*
 * Delivers a successful video room to a three-argument callback, passing true, the response data
 * and the response code.
 */
package app.live.api

import com.core.common.bean.live.VideoRoom
import com.core.common.api.ResponseBaseBean as ApiResponse

class VideoRoomSuccessCallback(
    private val callback: ((Boolean, VideoRoom?, Int?) -> Unit)?,
    private val response: ApiResponse<VideoRoom>
) : Function0<Unit> {

    override fun invoke() {
        callback?.invoke(true, response.data, response.code)
    }
}
