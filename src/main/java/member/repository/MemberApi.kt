package member.repository

import com.core.common.api.ResponseBaseBean
import com.core.common.bean.commom.OperationPositionBean
import com.core.common.bean.live.DailyDialogBean
import com.core.common.bean.live.LiveAnchorStatus
import com.core.common.bean.member.CoinCount
import com.core.common.bean.member.Member
import com.core.common.bean.member.MemberRelationBean
import com.core.common.bean.member.PushSwitchBean
import com.core.common.bean.member.SignDataItem
import com.core.common.bean.member.ProfessionTags
import com.core.common.bean.member.SubmitFeedbackBean
import com.core.common.bean.member.UploadPicBean
import com.core.common.bean.member.request.ChangePropsRequest
import com.core.common.bean.member.request.FeedbackRequest
import com.core.common.bean.member.request.CpRelieveRequest
import com.core.common.bean.member.request.MemberTagsRequest
import com.core.common.bean.member.request.UpdateUserInfoRequest
import com.core.common.bean.member.response.MemberItemBean
import com.core.common.bean.member.response.FollowListBean
import com.core.common.bean.member.response.GiftSendResponse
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

    /** A member's profile page; scene "read_profile" counts the reader as a visitor. */
    @GET("members/v1/profile")
    fun profile(@Query("member_id") memberId: String?, @Query("scene") scene: String?): Call<ResponseBaseBean<Member>>

    /** The relation between the caller and target_id (block type and follow type). */
    @GET("members/v1/relation")
    fun relation(@Query("target_id") targetId: String?): Call<ResponseBaseBean<MemberRelationBean>>

    /** The answer's type is the caller's new follow type towards target_id. */
    @FormUrlEncoded
    @POST("members/v1/follow")
    fun follow(@Field("target_id") targetId: String?): Call<ResponseBaseBean<MemberRelationBean>>

    @FormUrlEncoded
    @POST("members/v1/unfollow")
    fun unfollow(@Field("target_id") targetId: String?): Call<ResponseBaseBean<MemberRelationBean>>

    /** block 1 blocks target_id, 0 lifts the block. */
    @FormUrlEncoded
    @POST("members/v1/block")
    fun block(@Field("target_id") targetId: String?, @Field("block") block: Int): Call<ResponseBaseBean<Any>>

    @GET("members/v1/sign_list")
    fun signList(): Call<ResponseBaseBean<DailyDialogBean>>

    /** Takes today's daily award; answers the day taken. */
    @POST("members/v1/sign")
    fun sign(): Call<ResponseBaseBean<SignDataItem>>

    /** member_uids: the member ids joined by ",". */
    @GET("members/v1/anchor_status")
    fun anchorStatus(
        @Query("member_uids") memberUids: String,
        @Query("source") source: String?,
        @Query("scene") scene: String?,
        @Query("target") target: Int?
    ): Call<ResponseBaseBean<List<LiveAnchorStatus>>>

    @POST("members/v1/cp/relieve")
    fun relieveCp(@Body request: CpRelieveRequest): Call<ResponseBaseBean<Any>>

    @GET("members/v1/item")
    fun memberItem(): Call<ResponseBaseBean<MemberItemBean>>

    @GET("members/v1/operation_position")
    fun operationPosition(): Call<ResponseBaseBean<OperationPositionBean>>

    /** The signed-in member's coins and cards. */
    @GET("member-asset/v1/coin_count")
    fun coinCount(): Call<ResponseBaseBean<CoinCount>>

    /** Sends [count] of a gift to each of the comma-separated [targetIds]; have = 1 takes them from the backpack. */
    @FormUrlEncoded
    @POST("gift/v1/send")
    fun sendGift(
        @Field("target_ids") targetIds: String,
        @Field("gift_id") giftId: Int,
        @Field("room_id") roomId: String?,
        @Field("from") from: String?,
        @Field("count") count: Int,
        @Field("have") have: Int
    ): Call<ResponseBaseBean<GiftSendResponse>>

    /** The members the caller has blocked, the latest first. */
    @GET("members/v1/black_list")
    fun blackList(): Call<ResponseBaseBean<FollowListBean>>

    @GET("members/v1/push_switch")
    fun pushSwitch(): Call<ResponseBaseBean<PushSwitchBean>>

    /** Only the switches the request carries change. */
    @POST("members/v1/push_switch")
    fun setPushSwitch(@Body request: PushSwitchBean): Call<ResponseBaseBean<Any>>

    /** Passwords encrypted with v3.SignHelper (MEMBER); old_password only when one is set. */
    @FormUrlEncoded
    @POST("members/v1/password")
    fun setPassword(@Field("old_password") oldPassword: String?, @Field("new_password") newPassword: String?): Call<ResponseBaseBean<Any>>

    /** Deletes the caller's account. */
    @POST("members/v1/unregister")
    fun unregister(): Call<ResponseBaseBean<Any>>

    /** Writes the profile fields of the request; with fields (joined by ",") exactly those, empty or not. */
    @POST("members/v1/info/update")
    fun updateInfo(@Body request: UpdateUserInfoRequest, @Query("fields") fields: String?): Call<ResponseBaseBean<Any>>

    /** language: the language codes joined by ",". */
    @FormUrlEncoded
    @POST("members/v1/languages")
    fun updateLanguages(@Field("language") languages: String): Call<ResponseBaseBean<Any>>
}
