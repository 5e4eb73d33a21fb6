package bq

import com.core.common.api.ResponseBaseBean
import com.core.common.bean.msg.request.MsgInsteadRequest
import com.core.common.bean.msg.response.InsteadMsgBean
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The message endpoints. */
interface MessageApi {
    /** Asks for a message sent on the member's behalf after a stay on a page. */
    @POST("msg/v1/instead")
    fun instead(@Body request: MsgInsteadRequest): Call<ResponseBaseBean<InsteadMsgBean>>
}
