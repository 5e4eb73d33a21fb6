/*
 * Issues live-tab network requests through service proxies created by ApiClient. getVideoList runs
 * the video-list query asynchronously and gives the caller a success flag with the body, posting
 * every outcome through DelayedRunner. msgInStead sends an instead-message request and passes back
 * only the data of successful responses.
 */
package feature.live

import com.core.common.bean.msg.request.MsgInsteadRequest
import com.core.common.bean.msg.response.InsteadMsgBean
import com.core.common.utils.AppContextHolder
import com.quararo.iwee.live.data.VideoListBean
import a5.ApiClient
import network.AsyncBuilder
import bq.MessageApi
import network.ErrorMessages
import network.RequestExecutor
import logging.Logger
import scheduler.DelayedRunner

object LiveTabRepository {

    fun getVideoList(
        language: String,
        page: Int,
        size: Int,
        online: Int,
        req_nation: String,
        gender: String,
        callback: ((Boolean, data: VideoListBean?) -> Unit)?
    ) {
        Logger.i("LiveTabRepository", "getVideoList :: language=$language,page=$page,size=$size,online=$online")
        val service = ApiClient.create(LiveApi::class.java)
        // If the service returns a null builder, no request is made and the callback is never
        // invoked.
        val videoList: AsyncBuilder<VideoListBean>? =
            service.getVideoList(language, page, size, online, req_nation, gender)
        videoList?.async(
            builder = {
                onSuccess { s: Boolean, response ->
                    Logger
                        .i("LiveTabRepository", "getVideoList :: success :: $s, ${response.body()}")
                    DelayedRunner.runDelayed {
                        // When the flag is false, the body is logged but discarded, and the caller
                        // receives (false, null).
                        if (s) {
                            callback?.invoke(true, response.body())
                        } else {
                            callback?.invoke(false, null)
                        }
                    }
                }
                onFailure {
                    it.printStackTrace()
                    // The error is shown to the user through the application context before the
                    // caller is told the request failed.
                    ErrorMessages.show(AppContextHolder.get(), it)
                    DelayedRunner.runDelayed {
                        callback?.invoke(false, null)
                    }
                }
            },
        )
    }

    fun msgInStead(
        timeMs: Long,
        name: String?,
        page: String,
        cb: (data: InsteadMsgBean?) -> Unit,
    ) {
        val api = ApiClient.create(MessageApi::class.java)
        val data = api.instead(
            MsgInsteadRequest(
                "InsteadSourcePageStay",
                page,
                name,
                timeMs.toInt()
            )
        )
        RequestExecutor.enqueue(data, builder = {
            onResponse { _, response ->
                if (response.isSuccessful) {
                    // cb runs only for a successful HTTP response and may receive null data; on an
                    // unsuccessful response or a failure it is never called.
                    cb(response.body()?.data)
                }
            }
            onFailure { _, t ->
                Logger.d("LiveTabRepository", "msgInStead :: onFailure ${t?.message}")
            }
        })
    }
}
