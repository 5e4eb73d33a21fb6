/*
 * Declares the Retrofit endpoint that posts a device token, action, auth type and phone as query
 * parameters and gets a UmIdBean back.
 */
package app.risk

import network.AsyncBuilder
import com.zaldanor.risky.UmIdBean
import retrofit2.http.POST
import retrofit2.http.Query

interface RiskApi {

    @POST("/risk/v1/device_token")
    fun requestDeviceToken(
        @Query("device_token") deviceToken: String,
        @Query("action") action: String,
        @Query("auth_type") authType: String,
        @Query("phone") phone: String
    ): AsyncBuilder<UmIdBean>

}
