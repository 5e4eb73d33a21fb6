package interceptor

import okhttp3.Request
import okhttp3.Response

/**
 * A hook ApiClient runs on every request: onRequest may rewrite the request (add headers) before it
 * is sent, onResponse may rewrite the response before the caller sees it.
 */
interface NetworkInterceptor {
    fun onRequest(request: Request): Request
    fun onResponse(response: Response): Response
}
