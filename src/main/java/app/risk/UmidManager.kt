/*
 * Gets a umid for this device on a background runner and makes later API requests carry it. If no
 * token is passed in, one is asked for from TokenProvider. If there is still no token, the
 * interceptor is added only when a umid is already cached. With a token, missing session values
 * get defaults and the device token endpoint is called. On success, the returned umid is saved
 * under pref_risky_umid and the header interceptor is added.
 */
package app.risk

import a5.ApiClient
import channel.ChannelType
import interceptor.NetworkInterceptor
import app.token.TokenProvider
import session.SessionManager
import storage.PrefStore as StorageManager
import scheduler.DelayedRunner
import t3.StringUtils

object UmidManager {
    val TAG = UmidManager::class.java.simpleName

    fun fetchUmid(token: String, source: String) {
        // Off the main thread: requireToken waits for the security SDK (up to 8 s).
        DelayedRunner.execute {
            var token = token
            if (StringUtils.isEmpty(token)) {
                token = TokenProvider.get().requireToken(8000L, source)
            }
            if (StringUtils.isEmpty(token)) {
                // 未获取到 token：若已缓存 umid，仍添加请求头拦截器
                val umid = StorageManager.get().getString("pref_risky_umid", "")
                if (!StringUtils.isEmpty(umid)) {
                    val riskyUrlInterceptor: NetworkInterceptor = UmidHeaderInterceptor()
                    ApiClient.client.addInterceptor(riskyUrlInterceptor)
                }
                return@execute
            }
            var authType = SessionManager.authType()
            // A missing auth type defaults to "auto", and a missing channel defaults to the Google
            // channel value.
            if (authType == null) {
                authType = "auto"
            }
            var channel = SessionManager.channel()
            if (channel == null) {
                channel = ChannelType.GOOGLE.value
            }
            ApiClient.client
                .create(RiskApi::class.java)
                .requestDeviceToken(
                    token, channel, authType,
                    SessionManager.getMember().phone ?: ""
                )
                .async {
                    onSuccess { success, response ->
                        if (success) {
                            // The umid is saved before the interceptor is added, because the
                            // interceptor reads it from preferences on each request.
                            StorageManager.get().putString("pref_risky_umid", response.data?.umid)
                            ApiClient.client.addInterceptor(UmidHeaderInterceptor())
                        }
                    }
                    onFailure { }
                }
        }
    }

}
