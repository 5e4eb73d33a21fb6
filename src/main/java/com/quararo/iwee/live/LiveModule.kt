package com.quararo.iwee.live

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.liveroom.RoomEnterHandler
import com.core.common.bean.live.VideoRoom
import com.quararo.iwee.live.ui.match.MatchLiveService
import com.quararo.iwee.live.ui.videolist.VideoListFragment
import common.LiveContext
import router.Router

/** The 1v1 video-call module: its routes. */
object LiveModule {

    fun init(app: Application) {
        LiveContext.init(app)
        // Opens the call screen for a room the server gave (videoroom, traceId, liveCamVideoId, showWaiting, ignoreTime).
        Router.register("/live/live_service/start") { RoomEnterHandler.enterRoom(it) }
        // The caller waits in the room for the callee to answer (source, member, comefrom, userType, roomInfo).
        Router.register("/live/waiting") { params ->
            LiveContext.setSource(
                params.getParam("source") as? Int, params.getParam("comefrom") as? Int, params.getParam("userType") as? Int
            )
            Router.navigate(
                "/live/live_service/start",
                "videoroom" to (params.getParam("roomInfo") as? VideoRoom),
                "showWaiting" to true
            )
            null
        }
        Router.register("/live/match_service/start") { MatchLiveService.start(); null }
        Router.register("/live/match_service/stop") { MatchLiveService.stop(); null }
        Router.register("/live/match_service/pause") { MatchLiveService.pause(); null }
        // The next random match after a call: the video list's match, as its match button starts it.
        Router.register("/live/match") {
            (LiveContext.currentActivity() as? FragmentActivity)?.supportFragmentManager?.let { videoList(it) }?.showVideoCall()
            null
        }
    }

    private fun videoList(fm: FragmentManager): VideoListFragment? =
        fm.fragments.filter { it.isAdded }.firstNotNullOfOrNull { it as? VideoListFragment ?: videoList(it.childFragmentManager) }
}
