/*
 * Turns a thrown failure into a VideoRoom that carries only an error message, so the callback gets
 * false plus a non-null object instead of null.
 */
package app.live.api

import com.core.common.api.ApiResult
import com.core.common.bean.live.VideoRoom
import com.core.common.utils.AppContextHolder
import network.ErrorMessages

/**
 * VideoRoom 失败回调任务：构造错误消息并返回占位对象。
 */
class VideoRoomFailureTask(
    private val callback: ((Boolean, VideoRoom?) -> Unit)?,
    private val throwable: Throwable
) : Function0<Unit> {

    override fun invoke() {
        // ErrorMessages derives the text from the throwable; the ApiResult just holds it before it
        // is copied into the room.
        val result = ApiResult().apply {
            error = ErrorMessages.message(AppContextHolder.context(), throwable)
        }
        val roomInfo = VideoRoom().apply {
            error = result.error
        }
        callback?.invoke(false, roomInfo)
    }
}
