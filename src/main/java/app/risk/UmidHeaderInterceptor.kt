/*
 * Adds the umid saved in preferences to each outgoing request as a "umid" header, and passes
 * responses through unchanged.
 */
package app.risk

import interceptor.NetworkInterceptor
import okhttp3.Request
import okhttp3.Response
import storage.PrefStore as StorageManager

class UmidHeaderInterceptor : NetworkInterceptor {
    val tag = UmidHeaderInterceptor::class.java.simpleName
    override fun onRequest(request: Request): Request {
        // The value is read on every request, so a umid saved later is sent without adding the
        // interceptor again.
        val umid = StorageManager.get().getString("pref_risky_umid", "")
        return request.newBuilder().header("umid", umid).build()
    }

    override fun onResponse(response: Response): Response {
        return response
    }
}
