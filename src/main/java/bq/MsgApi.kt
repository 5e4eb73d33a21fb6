/*
 * Declares the Retrofit chat endpoints for sending a multipart message, paging history,
 * conversation detail, read marking, members' extended fields, relation, quick messages and stay
 * reports. Each method except reportStay returns a Call of ResponseBaseBean.
 */
package bq

import com.core.common.api.ResponseBaseBean
import com.core.common.bean.msg.request.MsgQuickRequest
import com.core.common.bean.msg.request.ReportStayRequest
import com.core.common.bean.msg.response.QuickMsgBean
import com.core.common.bean.msg.response.RelationBean
import com.garsavo.bean.net.ConversationDetail
import com.garsavo.bean.net.MemberExtendBean
import com.garsavo.bean.net.MessagesBean
import com.garsavo.bean.net.ReadMsgBean
import com.garsavo.database.bean.MsgBean
import network.AsyncBuilder
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/** The chat endpoints used by MessageRepository. */
interface MsgApi {
    /** Sends one message to member_id; the answer is the message as stored (id, seq, time). */
    @Multipart
    @POST("msg/v1/send")
    fun sendMessage(
        @Part("member_id") memberId: RequestBody,
        @Part("msg_type") type: RequestBody,
        @Part content: MultipartBody.Part,
        @Part("meta[extra]") extra: RequestBody?
    ): Call<ResponseBaseBean<MsgBean>>

    /** The chat history with member_id, older than msg_id (0: the latest). */
    @GET("msg/v1/messages")
    fun messages(
        @Query("member_id") memberId: String?,
        @Query("msg_id") messageId: Int,
        @Query("page_size") pageSize: Int
    ): Call<ResponseBaseBean<MessagesBean>>

    /** The conversation and its two members (created when it did not exist yet). */
    @GET("msg/v1/conversation/detail")
    fun conversation(
        @Query("conversation_id") conversationId: String?,
        @Query("member_id") memberId: String?
    ): Call<ResponseBaseBean<ConversationDetail>>

    /** Marks the conversation of msg_id read up to that message. */
    @FormUrlEncoded
    @POST("msg/v1/read")
    fun readMessages(@Field("msg_id") msgId: String?, @Field("num") num: Int): Call<ResponseBaseBean<ReadMsgBean?>>

    /**
     * Both parameters are lists, so Retrofit repeats each query key once per element. For example,
     * ids [a, b] give member_ids=a&member_ids=b, and null elements are skipped.
     */
    @GET("members/v1/extend")
    fun memberStatus(
        @Query("member_ids") memberIds: List<String?>,
        @Query("fields") fields: List<String?>
    ): Call<ResponseBaseBean<MemberExtendBean>>

    /**
     * A null uid leaves target_id out of the query entirely, since Retrofit omits null query
     * values.
     */
    @GET("msg/v1/relation")
    fun relation(@Query("target_id") uid: String?): Call<ResponseBaseBean<RelationBean>>

    @GET("msg/v1/quick_msg")
    fun quickMsg(@Query("member_id") uid: String?): Call<ResponseBaseBean<QuickMsgBean>>

    /**
     * Create, update and remove all post a MsgQuickRequest body and ignore the response data
     * (Any). The body is serialised by the converter of the Retrofit instance.
     */
    @POST("msg/v1/quick_msg/create")
    fun createQuick(@Body request: MsgQuickRequest): Call<ResponseBaseBean<Any>>

    @POST("msg/v1/quick_msg/update")
    fun updateQuick(@Body request: MsgQuickRequest): Call<ResponseBaseBean<Any>>

    @POST("msg/v1/quick_msg/remove")
    fun removeQuick(@Body request: MsgQuickRequest): Call<ResponseBaseBean<Any>>

    /**
     * This returns AsyncBuilder instead of Call, so the Retrofit instance must have a call adapter
     * that can produce that type.
     */
    @POST("msg/v1/report_stay")
    fun reportStay(@Body request: ReportStayRequest): AsyncBuilder<Any>
}
