/*
 * Delivers a video room result, logging response.error under the LiveRepository tag on both paths
 * before the callback runs.
 */
package app.live.api

import com.core.common.bean.live.VideoRoom
import logging.Logger
import com.core.common.api.ResponseBaseBean as ApiResponse

/**
 * 按请求结果回调 VideoRoom，失败时带上错误信息。
 */
class VideoRoomSuccessTask(
    private val success: Boolean,
    private val response: ApiResponse<VideoRoom>,
    private val callback: ((Boolean, VideoRoom?) -> Unit)?
) : Function0<Unit> {

    override fun invoke() {
        if (success) {
            Logger.d("LiveRepository", "getRoomInfo :: " + response.error)
            callback?.invoke(true, response.data)
            // Returning here keeps the failure object from being built after a successful
            // delivery.
            return
        }
        // A fresh VideoRoom carries the response error so a false result still gives the caller a
        // non-null object to read.
        val result = VideoRoom().apply {
            error = response.error
        }
        Logger.d("LiveRepository", "getRoomInfo :: " + response.error)
        callback?.invoke(false, result)
    }
}
