/*
 * Runs through DelayedRunner after a notification bar failure; does nothing when no callback was
 * given.
 */
package app.live.api

import com.core.common.bean.live.NotificationBarBean

/** 失败时回调空数据。 */
class NotificationBarFailureTask(
    private val callback: ((Boolean, NotificationBarBean?) -> Unit)?
) : Function0<Unit> {

    override fun invoke() {
        callback?.invoke(false, null)
    }
}
