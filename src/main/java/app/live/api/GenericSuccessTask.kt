/*
 * Delivers a generic result: true with response.data when the flag is set, otherwise false and
 * null, so callers must check the Boolean before using the data.
 */
package app.live.api

import com.core.common.api.ResponseBaseBean as ApiResponse

/**
 * 成功结果任务：失败时返回空数据。
 */
class GenericSuccessTask(
    private val success: Boolean,
    private val callback: ((Boolean, Any?) -> Unit)?,
    private val response: ApiResponse<Any>
) : Function0<Unit> {

    override fun invoke() {
        if (success) {
            callback?.invoke(true, response.data)
        } else {
            callback?.invoke(false, null)
        }
    }
}
