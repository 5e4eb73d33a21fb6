package repository

import com.business.gift.panel.bean.GiftResponse
import com.core.common.api.ResponseBaseBean
import com.core.common.bean.member.response.GiftProgressBarResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** The gift catalogue of the signed-in member. */
interface GiftApi {
    /** The gift boxes of the scene [from] and the member's backpack. */
    @GET("gift/v1/list")
    fun giftList(@Query("from") from: String?): Call<ResponseBaseBean<GiftResponse>>

    /** The member's progress bar of a lucky gift. */
    @GET("gift/v1/progress_bar")
    fun progressBar(@Query("gift_id") giftId: Int?, @Query("box_id") boxId: Int?): Call<ResponseBaseBean<GiftProgressBarResponse>>
}
