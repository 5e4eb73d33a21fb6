/*
 * Declares the Retrofit service for live video rooms. It covers matching and listing candidates,
 * and starting, operating and inspecting a room. It also covers reporting media quality, errors,
 * stats, evaluations, chat, barrage, gifts and member reports. Each method builds one HTTP request
 * whose values travel as form fields, query strings or a converter-serialized body, depending on
 * the parameter annotations. Most methods return AsyncBuilder, so the Retrofit instance needs a
 * call adapter for that type. takeDurationReward and sayHi instead return a plain Call that the
 * caller must execute or enqueue itself.
 */
package app.live.api

import com.core.common.api.ResponseBaseBean
import com.core.common.bean.anchor.AnchorTimeBoxReward
import com.core.common.bean.live.AnchorLimitTips
import com.core.common.bean.live.AppointCallbackRequest
import com.core.common.bean.live.EvaluationReview
import com.core.common.bean.live.NotificationBarBean
import com.core.common.bean.live.OnlineDurationBean
import com.core.common.bean.live.SayHiBean
import com.core.common.bean.live.VideoRoom
import com.quararo.common.data.bean.AvatarListBean

import java.util.HashMap

import network.AsyncBuilder
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Paths that start with a slash replace any path on the base URL, while paths without one, such as
 * live/v1/love_room/start, are appended to it, so the two styles reach the same place only when
 * the base URL has no path.
 */
interface LiveApi {

    @FormUrlEncoded
    @POST("/live/v1/love_room/match_pop")
    fun matchPop(
        @Field("target_id") targetId: String,
        @Field("status") status: Int,
        @Field("action") action: Int,
        @Field("scene") scene: Int,
        @Field("pop_id") popId: Long?,
        @Field("reason") reason: String
    ): AsyncBuilder<Any>


    /**
     * reqNation falls back to Hot when the caller omits it, but gender has no default and must
     * always be supplied.
     */
    @GET("/live/v1/love_room/video_list_new")
    fun getVideoList(
        @Query("language") language: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("online") online: Int,
        @Query("req_nation") reqNation: String = "Hot",
        @Query("gender") gender: String
    ): AsyncBuilder<AvatarListBean>

    /**
     * 在线时长统计接口
     */
    @FormUrlEncoded
    @POST("/v1/device/callback/online_duration_new")
    fun reportOnlineDuration(
        @Field("duration") duration: Int,
        @Field("real_time_live") realTimeLive: Int,
        @Field("reward_type") rewardType: Int,
        @Field("reward_id") rewardId: String,
        @Field("reward_current_duration") rewardCurrentDuration: Int,
        @Field("action") action: Int?,
        @Field("app_state") appState: Int?,
        @Field("float_view_permission") floatViewPermission: Int?
    ): AsyncBuilder<OnlineDurationBean>

    /**
     * 主播时间宝箱领取奖励
     */
    @POST("/member-asset/v1/duration_reward/take")
    fun takeDurationReward(@Body params: MutableMap<String?, String?>): Call<ResponseBaseBean<AnchorTimeBoxReward>>

    /**
     * A GET, so live_id goes in the URL, whereas submitEvaluation posts the same id as a form
     * field.
     */
    @GET("live/v1/evaluation/review")
    fun getEvaluationReview(@Query("live_id") liveId: String): AsyncBuilder<EvaluationReview>

    @POST("live/v1/love_room/message")
    fun sendLoveRoomMessage(
        @Query("live_id") liveId: String,
        @Query("target_id") targetId: String,
        @Query("message") message: String
    ): AsyncBuilder<Any>


    /**
     * Only timestamp, count, mode, targetId and comeFrom are required. Kotlin fills the other
     * defaults at the call site, so Retrofit always receives all fourteen arguments. The zero and
     * empty-string defaults are still sent as parameters, and only popId disappears, because
     * Retrofit skips null query values.
     */
    @POST("live/v1/love_room/start")
    fun reqVideoCall(
        @Query("timestamp") timestamp: String,
        @Query("count") count: Int,
        @Query("mode") mode: Int,
        @Query("target_id") targetId: String,
        @Query("come_from") comeFrom: Int,
        @Query("gender") gender: Int = 0,
        @Query("action") action: Int = 0,
        @Query("action_type") actionType: Int = 0,
        @Query("match_mode") matchMode: String = "",
        @Query("trace_id") traceId: String = "",
        @Query("jump_type") jumpType: String = "",
        @Query("live_id") liveId: String = "",
        @Query("reason") reason: String = "",
        @Query("pop_id") popId: Long? = null
    ): AsyncBuilder<VideoRoom>

    /**
     * The map is serialized by the configured converter with no checking here, so callers must
     * build it with the key names and value types the server expects.
     */
    @POST("/live/v1/love_room/report_first_frame")
    fun reportFirstFrame(@Body params: HashMap<String, Any>): AsyncBuilder<Any>



    /**
     * name defaults to match_switch, so callers usually pass only value, and the reply is parsed
     * as AnchorLimitTips rather than discarded.
     */
    @POST("/members/v1/match_switch/set")
    fun setAutoMatchStatus(
        @Query("name") name: String = "match_switch",
        @Query("value") value: Int
    ): AsyncBuilder<AnchorLimitTips>

    /**
     * Every field is non-null, so all twelve metrics are posted on each call even when a caller
     * has nothing measured for one of them.
     */
    @FormUrlEncoded
    @POST("/live/v1/love_room/report_rate")
    fun reportRate(
        @Field("live_id") liveId: String,
        @Field("send_bit_rate") sendBitRate: Int,
        @Field("receive_bit_rate") receiveBitRate: Int,
        @Field("stall_rate") stallRate: Float,
        @Field("send_pac_tip_num") sendPacTipNum: Int,
        @Field("receive_pac_tip_num") receivePacTipNum: Int,
        @Field("send_pac_loss_rate") sendPacLossRate: Float,
        @Field("receive_pac_loss_rate") receivePacLossRate: Float,
        @Field("first_frame_time") firstFrameTime: Float,
        @Field("error_occasion") errorOccasion: String,
        @Field("camera_status") cameraStatus: Int,
        @Field("net_quality") netQuality: Float,
    ): AsyncBuilder<Any>


    /**
     * Every parameter is required and goes into the query string, and the reply is a VideoRoom, as
     * with reqVideoCall and getLoveRoomInfo.
     */
    @POST("live/v1/love_room/operation")
    fun operateLoveRoom(
        @Query("mode") mode: Int,
        @Query("source") source: Int,
        @Query("target_id") targetId: String,
        @Query("action") action: Int,
        @Query("come_from") comeFrom: Int,
        @Query("target_gender") targetGender: Int,
        @Query("trace_id") traceId: String,
        @Query("live_id") liveId: String,
        @Query("end_reason") endReason: String
    ): AsyncBuilder<VideoRoom>

    /**
     *主动结束视频聊天
     */
    @POST("live/v1/love_room/hang_up")
    fun hangUpLoveRoom(
        @Query("live_id") liveId: String,
        @Query("room_id") roomId: String,
        @Query("end_reason") endReason: String,
        @Query("trace_id") traceId: String,
    ): AsyncBuilder<Any>



    /**
     * 打招呼
     */
    @POST("/msg/v1/l/say_hi")
    fun sayHi(@Body params: HashMap<String, Any>): Call<ResponseBaseBean<SayHiBean>>

    /**
     * Takes no arguments, so the GET carries no query string.
     */
    @GET("/live/v1/notification_bar")
    fun getNotificationBar(): AsyncBuilder<NotificationBarBean>

    @FormUrlEncoded
    @POST("live/v1/love_room/report_guidance")
    fun reportGuidance(@Field("name") name: String): AsyncBuilder<Any>

    /**
     * starCount is nullable, and a null value is dropped from the form, so the request then
     * carries only live_id.
     */
    @FormUrlEncoded
    @POST("live/v1/evaluation/submit")
    fun submitEvaluation(@Field("live_id") liveId: String, @Field("star_count") starCount: Int?): AsyncBuilder<Any>

    /**
     * scene is left out of the URL when null, while roomId and liveId are always sent.
     */
    @GET("live/v1/love_room/info")
    fun getLoveRoomInfo(
        @Query("room_id") roomId: String,
        @Query("live_id") liveId: String,
        @Query("scene") scene: Int?
    ): AsyncBuilder<VideoRoom>
    /**
     * 聊天约定接口
     */
    @POST("/live/v1/love_room/appointment_callback")
    fun appointCallback(@Body request: AppointCallbackRequest): AsyncBuilder<Any>

    // The live room's own actions (chat line, barrage, stats and error reports, member report, gift).
    @FormUrlEncoded
    @POST("live/v1/love_room/chat")
    fun sendChatMessage(@Field("content") content: String, @Field("type") type: Int, @Field("extra") extra: String): AsyncBuilder<Any>

    /**
     * Posts only content and type, without the extra field that sendChatMessage requires.
     */
    @FormUrlEncoded
    @POST("live/v1/love_room/barrage")
    fun sendBarrage(@Field("content") content: String, @Field("type") type: Int): AsyncBuilder<Any>

    /**
     * Retrofit turns each Float into text with its default string conversion, so a duration of
     * 1.5f is posted as 1.5.
     */
    @FormUrlEncoded
    @POST("live/v1/love_room/report_stat")
    fun reportStat(
        @Field("live_id") liveId: String,
        @Field("stat_type") statType: Int,
        @Field("duration") duration: Float,
        @Field("release_type") releaseType: String
    ): AsyncBuilder<Any>

    /**
     * All twelve fields are required, so a caller without a value for a metric such as
     * downLinkInfo must still pass a number.
     */
    @FormUrlEncoded
    @POST("live/v1/love_room/report_error")
    fun reportError(
        @Field("live_id") liveId: String,
        @Field("error_code") errorCode: Int,
        @Field("error_sub_code") errorSubCode: Int,
        @Field("cost") cost: Float,
        @Field("video_width") videoWidth: Int,
        @Field("video_height") videoHeight: Int,
        @Field("video_fps") videoFps: Float,
        @Field("package_lost_rate") packageLostRate: Float,
        @Field("extra_metric") extraMetric: Float,
        @Field("error_occasion") errorOccasion: String,
        @Field("pap_count_per_minute") papCountPerMinute: Int,
        @Field("down_link_info") downLinkInfo: Float
    ): AsyncBuilder<Any>

    /**
     * reportType is posted as a String, unlike the Int type fields of sendChatMessage, sendBarrage
     * and sendGift.
     */
    @FormUrlEncoded
    @POST("live/v1/love_room/report")
    fun reportMember(@Field("live_id") liveId: String, @Field("target_id") targetId: String, @Field("report_type") reportType: String): AsyncBuilder<Any>

    /**
     * extra is a non-null String, so callers with nothing extra to send must still pass a value
     * for it.
     */
    @FormUrlEncoded
    @POST("live/v1/love_room/send_gift")
    fun sendGift(
        @Field("type") type: Int,
        @Field("count") count: Int,
        @Field("gift_id") giftId: String,
        @Field("target_id") targetId: String,
        @Field("extra") extra: String
    ): AsyncBuilder<Any>
}
