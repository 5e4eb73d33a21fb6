/*
 * Configures an AsyncBuilder scope for a video room request; both handlers share the optional
 * two-argument callback, and on either path a failure hands back a VideoRoom holding an error
 * rather than null.
 */
package app.live.api

import com.core.common.bean.live.VideoRoom
import network.AsyncBuilder

/**
 * VideoRoom 加载回调：分发成功与失败结果。
 */
class VideoRoomLoader(
    private val callback: ((Boolean, VideoRoom?) -> Unit)?
) : Function1<AsyncBuilder.AsyncScope<VideoRoom>, Unit> {

    fun registerCallbacks(scope: AsyncBuilder.AsyncScope<VideoRoom>) {
        scope.onSuccess(VideoRoomSuccessHandler(callback))
        scope.onFailure(VideoRoomFailureHandler(callback))
    }

    override fun invoke(p1: AsyncBuilder.AsyncScope<VideoRoom>) {
        registerCallbacks(p1)
    }
}
