/*
 * Runs the deferred avatar list delivery, passing true and the response's data to the callback
 * when the flag is set; a null callback makes the task do nothing.
 */
package app.live.api

import com.quararo.common.data.bean.AvatarListBean
import com.core.common.api.ResponseBaseBean as ApiResponse

class AvatarListSuccessTask(
    private val success: Boolean,
    private val callback: ((Boolean, AvatarListBean?) -> Unit)?,
    private val response: ApiResponse<AvatarListBean>
) : Function0<Unit> {

    override fun invoke() {
        // When success is false the callback receives (false, null).
        if (success) {
            callback?.invoke(true, response.data)
        } else {
            callback?.invoke(false, null)
        }
    }
}
