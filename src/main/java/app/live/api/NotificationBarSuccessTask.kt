/*
 * Delivers notification bar data: the flag chooses between (true, response.data) and (false,
 * null), and a null callback turns the task into a no-op.
 */
package app.live.api

import com.core.common.bean.live.NotificationBarBean
import com.core.common.api.ResponseBaseBean as ApiResponse

class NotificationBarSuccessTask(
    private val success: Boolean,
    private val callback: ((Boolean, NotificationBarBean?) -> Unit)?,
    private val response: ApiResponse<NotificationBarBean>
) : Function0<Unit> {

    override fun invoke() {
        if (success) {
            callback?.invoke(true, response.data)
        } else {
            callback?.invoke(false, null)
        }
    }
}
