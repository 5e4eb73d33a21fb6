package feature.live

import com.core.common.api.ResponseBaseBean
import com.quararo.iwee.live.data.LiveRule
import com.quararo.iwee.live.data.VideoListBean
import c5.AsyncBuilder
import gw.Call
import jw.f_2
import jw.t_2

/**
 * getVideoList returns a nullable builder, so callers must handle null.
 */
interface LiveApi {

    @f_2("live/v1/love_room/live_rule")
    fun getLiveRule(): Call<ResponseBaseBean<LiveRule>>

    @f_2("/live/v1/love_room/video_list_new")
    fun getVideoList(
        @t_2("language") language: String,
        @t_2("page") page: Int,
        @t_2("page_size") pageSize: Int,
        @t_2("online") online: Int,
        @t_2("req_nation") reqNation: String,
        @t_2("gender") gender: String
    ): AsyncBuilder<VideoListBean>?
}
