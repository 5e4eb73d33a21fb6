/*
 * Takes the notification bar result flag and response from the scope's success hook and defers
 * delivery by handing a NotificationBarSuccessTask to DelayedRunner; a false flag still travels
 * this path and becomes (false, null) in the task.
 */
package app.live.api

import com.core.common.bean.live.NotificationBarBean
import com.core.common.api.ResponseBaseBean as ApiResponse
import scheduler.DelayedRunner

class NotificationBarSuccessHandler(
    private val callback: ((Boolean, NotificationBarBean?) -> Unit)?
) : Function2<Boolean, ApiResponse<NotificationBarBean>, Unit> {

    fun onSuccess(success: Boolean, response: ApiResponse<NotificationBarBean>) {
        DelayedRunner.runDelayed(block = NotificationBarSuccessTask(success, callback, response))
    }

    override fun invoke(p1: Boolean, p2: ApiResponse<NotificationBarBean>) {
        onSuccess(p1, p2)
    }
}
