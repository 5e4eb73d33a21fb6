/*
 * Declares the Retrofit endpoints for live rooms. It fetches the live rule as a Call and a paged
 * video list whose filters are query parameters, returned as an AsyncBuilder.
 */
package feature.live

import com.core.common.api.ResponseBaseBean
import com.quararo.iwee.live.data.LiveRule
import com.quararo.iwee.live.data.VideoListBean
import network.AsyncBuilder
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface LiveApi {

    @GET("live/v1/love_room/live_rule")
    fun getLiveRule(): Call<ResponseBaseBean<LiveRule>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of below the
     * base URL's path.
     */
    @GET("/live/v1/love_room/video_list_new")
    fun getVideoList(
        @Query("language") language: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("online") online: Int,
        @Query("req_nation") reqNation: String,
        @Query("gender") gender: String
    ): AsyncBuilder<VideoListBean>?
}
