/*
 * Defers video room delivery by passing the flag, response and callback to VideoRoomSuccessTask
 * through DelayedRunner; this task takes the response before the callback in its constructor.
 */
package app.live.api

import com.core.common.bean.live.VideoRoom
import com.core.common.api.ResponseBaseBean as ApiResponse
import scheduler.DelayedRunner

class VideoRoomSuccessHandler(
    private val callback: ((Boolean, VideoRoom?) -> Unit)?
) : Function2<Boolean, ApiResponse<VideoRoom>, Unit> {

    fun onSuccess(success: Boolean, response: ApiResponse<VideoRoom>) {
        DelayedRunner.runDelayed(block = VideoRoomSuccessTask(success, response, callback))
    }

    override fun invoke(p1: Boolean, p2: ApiResponse<VideoRoom>) {
        onSuccess(p1, p2)
    }
}
