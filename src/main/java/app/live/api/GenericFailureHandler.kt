/*
 * Handles a failed generic request by scheduling a GenericFailureTask through DelayedRunner; the
 * caller's callback receives false and null whatever the throwable was.
 */
package app.live.api

import com.core.common.api.ApiResult
import com.core.common.utils.AppContextHolder
import network.ErrorMessages
import scheduler.DelayedRunner

class GenericFailureHandler(
    private val callback: ((Boolean, Any?) -> Unit)?
) : Function1<Throwable, Unit> {

    fun onFailure(throwable: Throwable) {
        ApiResult().error = ErrorMessages.message(AppContextHolder.context(), throwable)
        DelayedRunner.runDelayed(block = GenericFailureTask(callback))
    }

    override fun invoke(p1: Throwable) {
        onFailure(p1)
    }
}
