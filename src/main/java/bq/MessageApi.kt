package bq

import com.core.common.api.ResponseBaseBean
import com.core.common.bean.msg.request.MsgInsteadRequest
import com.core.common.bean.msg.response.InsteadMsgBean
import com.core.im.common.bean.ImLoginBean
import com.garsavo.bean.net.ConversationListBean
import com.garsavo.bean.net.MessagesBean
import com.obrovan.base.miim.im.bean.ZyIMConfig
import com.obrovan.base.miim.im.bean.ZyPullBean
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The message endpoints. */
interface MessageApi {
    /** Asks for a message sent on the member's behalf after a stay on a page. */
    @POST("msg/v1/instead")
    fun instead(@Body request: MsgInsteadRequest): Call<ResponseBaseBean<InsteadMsgBean>>

    /** The member's messages after sequence number seq (all conversations), oldest first. */
    @GET("msg/v1/sync")
    fun fetchMessages(@Query("size") size: Int, @Query("seq") seq: Int): Call<ResponseBaseBean<MessagesBean>>

    /** One conversation of the member (a list of at most one). */
    @GET("msg/v1/conversations")
    fun fetchConversation(@Query("conversation_id") conversationId: String?): Call<ResponseBaseBean<ConversationListBean>>

    /** The member's conversations, a page at a time (page from 1), the latest first. */
    @GET("msg/v1/conversations")
    fun fetchConversations(@Query("page") page: Int, @Query("size") size: Int): Call<ResponseBaseBean<ConversationListBean>>

    /** The IM account of the member: id, connect token (sig) and the IM app key. */
    @GET("msg/v1/im/token")
    fun imToken(): Call<ResponseBaseBean<ImLoginBean>>

    /** The ZY IM configuration (zy_im_config JSON) and a ZY IM token for the member. */
    @GET("msg/v1/zy/config")
    fun zyConfig(): Call<ResponseBaseBean<ZyIMConfig>>

    /** The ZY IM messages of uid after box sequence box_seq_id (offline pull). */
    @GET("msg/v1/zy/pull")
    fun zyPull(
        @Query("uid") uid: String,
        @Query("box_seq_id") boxSeqId: Long,
        @Query("im_token") imToken: String?
    ): Call<ResponseBaseBean<ZyPullBean>>
}
