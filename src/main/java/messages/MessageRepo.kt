package messages

import a5.ApiClient
import bq.MessageApi
import com.core.common.bean.msg.request.MsgInsteadRequest
import com.core.common.bean.msg.response.InsteadMsgBean
import network.request
import storage.PrefStore

/** Message requests of the home page. */
object MessageRepo {

    /**
     * Asks for the message sent on the member's behalf while the home page stays open. The callback
     * gets (success, data, envelope code, error text); a transport failure gives (false, null, null,
     * its message).
     */
    fun instead(cb: (Boolean, InsteadMsgBean?, Int?, String?) -> Unit) {
        val request = MsgInsteadRequest(
            "InsteadSourceHomeStay",
            "home",
            PrefStore.getDefault().getStringOrDefault("pre_local_user_s_a", "")
        )
        ApiClient.create(MessageApi::class.java).instead(request).request {
            onSuccess { _, data -> cb(true, data, 0, null) }
            onApiError { _, result -> cb(false, null, result?.code, result?.error) }
            onFailure { _, t -> cb(false, null, null, t?.message) }
        }
    }
}
