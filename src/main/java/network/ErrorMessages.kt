package network

import android.content.Context
import logging.Logger
import com.core.common.api.ApiResult
import com.core.common.api.ResponseBaseBean
import com.core.common.utils.ToastUtils
import retrofit2.HttpException
import retrofit2.Response
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/** Turns request failures into text for the user, and shows it as a toast. */
object ErrorMessages {
    private const val TAG = "ErrorMessages"

    /** The user-facing text for a request that got no answer. */
    fun message(context: Context?, t: Throwable?): String = when (t) {
        is UnknownHostException, is ConnectException -> "Network unavailable, please check your connection"
        is SocketTimeoutException -> "Network timeout, please try again"
        is HttpException -> "Server error (${t.code()})"
        else -> t?.message ?: "Request failed"
    }

    /** Shows the failure's text; fallback, when given, replaces it. */
    fun show(context: Context?, t: Throwable?, fallback: String? = null) {
        ToastUtils.show(fallback ?: message(context, t))
    }

    /** Shows the server's error text; nothing when it gave none. */
    fun show(context: Context?, result: ApiResult?) {
        ToastUtils.show(result?.errorDetail)
    }

    fun show(context: Context?, response: Response<*>) = show(context, toApiResult(response))

    fun logError(context: Context?, response: Response<*>) {
        val result = toApiResult(response)
        Logger.e(TAG, "${result.url} :: code = ${result.code}, error = ${result.error}")
    }

    /** The error of an answer: the envelope's code and text, or the HTTP status when there is no envelope. */
    fun toApiResult(response: Response<*>): ApiResult = ApiResult().apply {
        val body = response.body() as? ResponseBaseBean<*>
        code = body?.code ?: response.code()
        error = body?.error ?: response.message()
        url = response.raw().request.url.toString()
    }
}
