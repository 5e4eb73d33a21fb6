/*
 * Handles a thrown video room request failure by deferring a VideoRoomFailureTask through
 * DelayedRunner, carrying the throwable so the task can build the error text.
 */
package app.live.api

import com.core.common.bean.live.VideoRoom
import scheduler.DelayedRunner

class VideoRoomFailureHandler(
    private val callback: ((Boolean, VideoRoom?) -> Unit)?
) : Function1<Throwable, Unit> {

    fun onFailure(throwable: Throwable) {
        DelayedRunner.runDelayed(block = VideoRoomFailureTask(callback, throwable))
    }

    override fun invoke(p1: Throwable) {
        onFailure(p1)
    }
}
