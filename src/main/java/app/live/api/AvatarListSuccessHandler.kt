/*
 * Receives the avatar list request's result flag and response, then hands an AvatarListSuccessTask
 * to DelayedRunner, so the callback runs inside that task rather than directly in this handler.
 */
package app.live.api

import com.quararo.common.data.bean.AvatarListBean
import com.core.common.api.ResponseBaseBean as ApiResponse
import scheduler.DelayedRunner

class AvatarListSuccessHandler(
    private val callback: ((Boolean, AvatarListBean?) -> Unit)?
) : Function2<Boolean, ApiResponse<AvatarListBean>, Unit> {

    fun onSuccess(success: Boolean, response: ApiResponse<AvatarListBean>) {
        DelayedRunner.runDelayed(block = AvatarListSuccessTask(success, callback, response))
    }

    override fun invoke(p1: Boolean, p2: ApiResponse<AvatarListBean>) {
        onSuccess(p1, p2)
    }
}
