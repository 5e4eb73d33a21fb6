package app.risk

import call.AsyncBuilder
import com.zaldanor.risky.UmIdBean
import jw.o_2
import jw.t_2

interface RiskApi {

    /**
     * Each argument is sent as a request field under the name given in its annotation.
     */
    @o_2("/risk/v1/device_token")
    fun requestDeviceToken(
        @t_2("device_token") deviceToken: String,
        @t_2("action") action: String,
        @t_2("auth_type") authType: String,
        @t_2("phone") phone: String
    ): AsyncBuilder<UmIdBean>

}
