package interceptor

import okhttp3.Request
import okhttp3.Response
import session.SessionManager

/**
 * Sends the signed-in member's session token as the "token" header on every request, so the server
 * knows who is asking. Requests made while logged out, or that set the header themselves, go as
 * they are.
 */
class SessionTokenInterceptor : NetworkInterceptor {
    override fun onRequest(request: Request): Request {
        val token = SessionManager.token()
        if (token.isNullOrEmpty() || request.header("token") != null) return request
        return request.newBuilder().header("token", token).build()
    }

    override fun onResponse(response: Response): Response = response
}
