/*
 * Wraps the result flag and response into a GenericSuccessTask and schedules it through
 * DelayedRunner; the flag, not the handler's name, decides whether the callback sees success.
 */
package app.live.api

import com.core.common.api.ResponseBaseBean as ApiResponse
import scheduler.DelayedRunner

/**
 * 通用结果分发，交给 DelayedRunner 执行回调。
 */
class GenericSuccessHandler(
    private val callback: ((Boolean, Any?) -> Unit)?
) : Function2<Boolean, ApiResponse<Any>, Unit> {

    fun onSuccess(success: Boolean, response: ApiResponse<Any>) {
        DelayedRunner.runDelayed(block = GenericSuccessTask(success, callback, response))
    }

    override fun invoke(p1: Boolean, p2: ApiResponse<Any>) {
        onSuccess(p1, p2)
    }
}
