package network

import com.core.common.api.ResponseBaseBean
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * A pending API request whose answer is the [ResponseBaseBean] envelope. Retrofit services return it
 * (AsyncBuilder<T> as the method's type); `async { onSuccess { success, response -> } onFailure { } }`
 * sends it.
 */
class AsyncBuilder<T>(private val call: Call<ResponseBaseBean<T>>) {

    class AsyncScope<T> {
        internal var success: ((Boolean, ResponseBaseBean<T>) -> Unit)? = null
        internal var failure: ((Throwable) -> Unit)? = null

        /**
         * Called for every answer: success is true only for an HTTP 2xx whose envelope code is 0.
         * For an HTTP error the response holds the HTTP status code and message.
         */
        fun onSuccess(block: (Boolean, ResponseBaseBean<T>) -> Unit) {
            success = block
        }

        /** Called when no answer arrived (connection, timeout, unreadable body). */
        fun onFailure(block: (Throwable) -> Unit) {
            failure = block
        }
    }

    fun async(builder: AsyncScope<T>.() -> Unit) {
        val scope = AsyncScope<T>().apply(builder)
        call.enqueue(object : Callback<ResponseBaseBean<T>> {
            override fun onResponse(call: Call<ResponseBaseBean<T>>, response: Response<ResponseBaseBean<T>>) {
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    scope.success?.invoke(body.isSuccess, body)
                } else {
                    val bean = ResponseBaseBean<T>().apply {
                        code = response.code()
                        error = response.message()
                    }
                    scope.success?.invoke(false, bean)
                }
            }

            override fun onFailure(call: Call<ResponseBaseBean<T>>, t: Throwable) {
                scope.failure?.invoke(t)
            }
        })
    }
}

/** Sends a plain Retrofit call with the AsyncBuilder callbacks. */
fun <T> Call<ResponseBaseBean<T>>.async(builder: AsyncBuilder.AsyncScope<T>.() -> Unit) =
    AsyncBuilder(this).async(builder)

/** Lets Retrofit service methods return AsyncBuilder<T>; the call underneath reads ResponseBaseBean<T>. */
class AsyncCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != AsyncBuilder::class.java) return null
        val dataType = getParameterUpperBound(0, returnType as ParameterizedType)
        val envelopeType = TypeToken.getParameterized(ResponseBaseBean::class.java, dataType).type
        val callType = TypeToken.getParameterized(Call::class.java, envelopeType).type
        @Suppress("UNCHECKED_CAST")
        val delegate = retrofit.nextCallAdapter(this, callType, annotations) as CallAdapter<Any, Call<ResponseBaseBean<Any>>>
        return object : CallAdapter<Any, AsyncBuilder<Any>> {
            override fun responseType(): Type = delegate.responseType()
            override fun adapt(call: Call<Any>): AsyncBuilder<Any> = AsyncBuilder(delegate.adapt(call))
        }
    }
}
