/*
 * Handles a notification bar request failure by printing the stack trace, showing an error message
 * through ErrorMessages with the app context, then scheduling a task that reports false and null.
 */
package app.live.api

import com.core.common.bean.live.NotificationBarBean
import com.core.common.utils.AppContextHolder
import network.ErrorMessages
import scheduler.DelayedRunner

class NotificationBarFailureHandler(
    private val callback: ((Boolean, NotificationBarBean?) -> Unit)?
) : Function1<Throwable, Unit> {

    fun onFailure(exp: Throwable) {
        exp.printStackTrace()
        ErrorMessages.show(AppContextHolder.context(), exp)
        DelayedRunner.runDelayed(block = NotificationBarFailureTask(callback))
    }

    override fun invoke(p1: Throwable) {
        onFailure(p1)
    }
}
