package api

import com.core.common.api.ResponseBaseBean
import com.core.common.bean.commom.OperationPositionBean
import com.core.common.bean.member.BannedMoment
import com.core.common.bean.member.request.MemberInviteRequest
import com.zaldanor.bean.FlagSecureBean
import com.zaldanor.bean.HomePageBean
import com.zaldanor.bean.UpdateSettingBean
import com.zaldanor.bean.VipDailyCoinBean
import network.AsyncBuilder
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The home page's endpoints (HomeTabPresenter). */
interface HomeApi {
    /** Marks the member active now. */
    @POST("members/v1/refresh_status")
    fun refreshUserStatus(): AsyncBuilder<Any>

    /** Sends the device clock; the answer is the server's. */
    @GET("config/v1/server_time")
    fun fetchServerTime(@Query("client_time") clientTime: Long): AsyncBuilder<Any>

    /** Binds the member who invited this one (deep link adjustiwee://invite_member?invite_id). */
    @POST("members/v1/invite_member")
    fun inviteMember(@Body request: MemberInviteRequest): Call<ResponseBaseBean<Any>>

    /** Binds an invite code (deep link adjustiwee://invite?code&type&invite_type). */
    @FormUrlEncoded
    @POST("members/v1/invite_code")
    fun bindInviteCode(
        @Field("code") code: String?,
        @Field("type") type: String?,
        @Field("invite_type") inviteType: String?
    ): Call<ResponseBaseBean<Any>>

    /** Re-reads the member's VIP state on the server. */
    @POST("members/v1/vip_state")
    fun refreshVipState(): AsyncBuilder<Any>

    /** Grants the VIP's coins of the day (code 500100 "sended": already granted today; 100051: VIP expired). */
    @POST("members/v1/vip_daily_coin")
    fun getVipDailyCoin(): AsyncBuilder<VipDailyCoinBean>

    /** The banners of the pop shown on the home page. */
    @GET("config/v1/home_pop")
    fun getPopInfo(): Call<ResponseBaseBean<OperationPositionBean>>

    @GET("config/v1/flag_secure")
    fun getFlagSecure(): Call<ResponseBaseBean<FlagSecureBean>>

    @GET("config/v1/home_page")
    fun getHomePage(): Call<ResponseBaseBean<HomePageBean>>

    @GET("config/v1/update_setting")
    fun getUpdateSetting(): AsyncBuilder<UpdateSettingBean>

    /** The member's moment ban, if any. */
    @GET("moments/v1/banned")
    fun getBannedMoment(): Call<ResponseBaseBean<BannedMoment>>
}
