package api

import com.core.common.api.ResponseBaseBean
import com.core.common.bean.member.UploadPicBean
import com.quararo.moment.data.MomentListBean
import com.quararo.moment.data.MomentListItem
import com.quararo.moment.data.MomentNotificationListBean
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/** The moment endpoints. */
interface MomentApi {
    /**
     * A page (from 1) of moments: type "recommend" (everyone's, newest first), "follow" (of the members
     * the member follows) or "personal" (of [memberId]).
     */
    @GET("moments/v1/list")
    fun getMomentList(
        @Query("type") type: String,
        @Query("page") page: Int,
        @Query("member_id") memberId: String? = null
    ): Call<ResponseBaseBean<MomentListBean>>

    /** Likes ([like] true) or unlikes a moment; the answer is the moment as it is now. */
    @FormUrlEncoded
    @POST("moments/v1/like")
    fun likeMoment(@Field("moment_id") momentId: String?, @Field("like") like: Boolean): Call<ResponseBaseBean<MomentListItem>>

    /** Who interacted with the member's moments (likes), newest first. */
    @GET("moments/v1/notifications")
    fun getNotifications(): Call<ResponseBaseBean<MomentNotificationListBean>>

    /** Publishes a text-only moment. */
    @FormUrlEncoded
    @POST("moments/v1/publish")
    fun publishText(@Field("content") content: String?): Call<ResponseBaseBean<UploadPicBean>>

    /** Publishes a moment with pictures: the parts "files[i]", [sizes] a JSON array of {width, height} in part order. */
    @Multipart
    @POST("moments/v1/publish")
    fun publishWithImages(
        @Part("content") content: String?,
        @Part files: List<MultipartBody.Part>,
        @Part("sizes") sizes: String?
    ): Call<ResponseBaseBean<UploadPicBean>>

    /** Publishes a moment with a video (the part "video"). */
    @Multipart
    @POST("moments/v1/publish")
    fun publishWithVideo(@Part("content") content: String?, @Part video: MultipartBody.Part): Call<ResponseBaseBean<UploadPicBean>>

    /** One moment, as the list shows it. */
    @GET("moments/v1/detail")
    fun getMomentDetail(@Query("moment_id") momentId: String?): Call<ResponseBaseBean<MomentListItem>>
}
