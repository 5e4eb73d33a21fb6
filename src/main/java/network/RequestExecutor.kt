package network

import com.core.common.utils.AppContextHolder
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends a plain Retrofit call with DSL callbacks:
 * `call.enqueue { onResponse { call, response -> } onFailure { call, t -> } }`.
 * With showError the failure is also shown to the user.
 */
object RequestExecutor {

    class CallbackScope<T>(private val showError: Boolean) : Callback<T> {
        private var response: ((Call<T>, Response<T>) -> Unit)? = null
        private var failure: ((Call<T>, Throwable?) -> Unit)? = null

        /** Called for every HTTP answer, successful or not (check response.isSuccessful). */
        fun onResponse(block: (Call<T>, Response<T>) -> Unit) {
            response = block
        }

        fun onSuccess(block: (Call<T>, Response<T>) -> Unit) = onResponse(block)

        /** Called when no answer arrived. */
        fun onFailure(block: (Call<T>, Throwable?) -> Unit) {
            failure = block
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            this.response?.invoke(call, response)
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            if (showError) ErrorMessages.show(AppContextHolder.getContext(), t)
            failure?.invoke(call, t)
        }
    }

    fun <T> enqueue(call: Call<T>, showError: Boolean = false, builder: CallbackScope<T>.() -> Unit) {
        call.enqueue(CallbackScope<T>(showError).apply(builder))
    }
}

fun <T> Call<T>.enqueue(showError: Boolean = false, builder: RequestExecutor.CallbackScope<T>.() -> Unit) =
    RequestExecutor.enqueue(this, showError, builder)
