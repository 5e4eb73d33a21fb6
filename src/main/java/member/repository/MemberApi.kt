package member.repository

import com.core.common.api.ResponseBaseBean
import com.core.common.bean.member.Member
import com.core.common.bean.member.ProfessionTags
import com.core.common.bean.member.SubmitFeedbackBean
import com.core.common.bean.member.UploadPicBean
import com.core.common.bean.member.request.ChangePropsRequest
import com.core.common.bean.member.request.FeedbackRequest
import com.core.common.bean.member.request.MemberTagsRequest
import com.core.common.bean.member.response.FollowListBean
import com.core.common.bean.member.response.PropsBean
import com.core.common.bean.member.response.VisitorListBean
import com.member.bean.SubmitCaptchaRequest
import network.AsyncBuilder
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/** The member endpoints MemberRepository calls. */
interface MemberApi {

    /** Sends a verification code: scene 1 to the email in token, otherwise to the phone in sign. */
    @FormUrlEncoded
    @POST("members/v1/captcha")
    fun sendCaptcha(
        @Field("scene") scene: Int?,
        @Field("token") token: String?,
        @Field("sign") sign: String?,
        @Field("area_code") areaCode: String?,
        @Field("code") code: String?
    ): AsyncBuilder<Any>

    /** Logs in with the verification code; the answer is the member with the session token. */
    @POST("members/v1/login")
    fun login(@Body request: SubmitCaptchaRequest): AsyncBuilder<Member>

    @GET("members/v1/follow_list")
    fun followList(@Query("page") page: Int, @Query("size") size: Int): Call<ResponseBaseBean<FollowListBean>>

    @GET("members/v1/fan_list")
    fun fanList(@Query("page") page: Int, @Query("size") size: Int): Call<ResponseBaseBean<FollowListBean>>

    @GET("members/v1/visitor_list")
    fun visitorList(@Query("page") page: Int, @Query("size") size: Int): Call<ResponseBaseBean<VisitorListBean>>

    @FormUrlEncoded
    @POST("members/v1/pictures/remove")
    fun removePictures(
        @Field("member_id") memberId: String,
        @Field("picture_ids[]") pictureIds: ArrayList<Int>
    ): AsyncBuilder<Any>

    @FormUrlEncoded
    @POST("members/v1/pictures/delete")
    fun deletePicture(
        @Field("member_id") memberId: String,
        @Field("picture_id") pictureId: Int,
        @Field("other_picture_ids[]") otherPictureIds: ArrayList<Int>
    ): Call<ResponseBaseBean<Any>>

    @GET("members/v1/props")
    fun props(): Call<ResponseBaseBean<PropsBean>>

    @POST("members/v1/tags")
    fun saveTags(@Body request: MemberTagsRequest): Call<ResponseBaseBean<Any>>

    @GET("members/v1/profession_tags")
    fun professionTags(): Call<ResponseBaseBean<ProfessionTags>>

    @POST("members/v1/props/change")
    fun changeProps(@Body request: ChangePropsRequest?): Call<ResponseBaseBean<Any>>

    @Multipart
    @POST("members/v1/upload_file")
    fun uploadFile(@Part file: MultipartBody.Part): Call<ResponseBaseBean<String>>

    @Multipart
    @POST("members/v1/upload_picture")
    fun uploadPicture(@Part file: MultipartBody.Part): AsyncBuilder<UploadPicBean>

    @Multipart
    @POST("members/v1/album")
    fun uploadAlbum(
        @Part picture: MultipartBody.Part,
        @Part seat: MultipartBody.Part,
        @Part uploadType: MultipartBody.Part
    ): AsyncBuilder<String>

    @POST("members/v1/feedback")
    fun submitFeedback(@Body request: FeedbackRequest): AsyncBuilder<SubmitFeedbackBean>
}
