/*
 * Adapts Retrofit's callback to envelope answers: onResponse picks one of the two abstract
 * outcomes, and Retrofit's own onFailure is left to subclasses. Scope implements all three by
 * forwarding to blocks registered through the DSL, toasting errors first when asked. The request()
 * functions build a Scope, run the DSL on it and enqueue it, so every block is set before any
 * callback can fire.
 */
package network

import com.core.common.api.ApiResult
import com.core.common.api.ResponseBaseBean
import com.core.common.utils.AppContextHolder
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Splits an envelope answer three ways: onSuccess gets the data of a 2xx answer with code 0,
 * onError gets the server's error (code and text) of any other answer, onFailure gets the exception
 * when no answer arrived.
 */
abstract class ApiResultCallback<T> : Callback<ResponseBaseBean<T>> {

    abstract fun onSuccess(call: Call<ResponseBaseBean<T>>, bean: T?)

    abstract fun onError(call: Call<ResponseBaseBean<T>>, result: ApiResult?)

    override fun onResponse(call: Call<ResponseBaseBean<T>>, response: Response<ResponseBaseBean<T>>) {
        val body = response.body()
        // All three conditions must hold. An HTTP 200 whose envelope reports failure, a 2xx with
        // no body, and a 500 all go to onError. onError gets the envelope's code and text, or else
        // the HTTP status.
        if (response.isSuccessful && body != null && body.isSuccess) {
            onSuccess(call, body.data)
        } else {
            onError(call, ErrorMessages.toApiResult(response))
        }
    }

    /** The DSL form: `call.request { onSuccess { call, data -> } onApiError { call, result -> } onFailure { call, t -> } }`. */
    class Scope<T>(private val showError: Boolean) : ApiResultCallback<T>() {
        /**
         * Each slot keeps only the last block set; a slot never set drops that outcome silently.
         */
        private var success: ((Call<ResponseBaseBean<T>>, T?) -> Unit)? = null
        private var apiError: ((Call<ResponseBaseBean<T>>, ApiResult?) -> Unit)? = null
        private var failure: ((Call<ResponseBaseBean<T>>, Throwable?) -> Unit)? = null

        fun onSuccess(block: (Call<ResponseBaseBean<T>>, T?) -> Unit) {
            success = block
        }

        fun onApiError(block: (Call<ResponseBaseBean<T>>, ApiResult?) -> Unit) {
            apiError = block
        }

        fun onFailure(block: (Call<ResponseBaseBean<T>>, Throwable?) -> Unit) {
            failure = block
        }

        override fun onSuccess(call: Call<ResponseBaseBean<T>>, bean: T?) {
            success?.invoke(call, bean)
        }

        override fun onError(call: Call<ResponseBaseBean<T>>, result: ApiResult?) {
            // The toast comes before the caller's block, and only when the Scope was built with
            // showError.
            if (showError) ErrorMessages.show(AppContextHolder.getContext(), result)
            apiError?.invoke(call, result)
        }

        override fun onFailure(call: Call<ResponseBaseBean<T>>, t: Throwable) {
            if (showError) ErrorMessages.show(AppContextHolder.getContext(), t)
            failure?.invoke(call, t)
        }
    }
}

fun <T> Call<ResponseBaseBean<T>>.request(showError: Boolean = false, builder: ApiResultCallback.Scope<T>.() -> Unit) =
    enqueue(ApiResultCallback.Scope<T>(showError).apply(builder))

/**
 * The JVM name keeps this function apart from the extension above, which compiles to the same
 * static signature.
 */
@JvmName("requestCall")
fun <T> request(call: Call<ResponseBaseBean<T>>, showError: Boolean = false, builder: ApiResultCallback.Scope<T>.() -> Unit) =
    call.request(showError, builder)
