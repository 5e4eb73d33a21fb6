package com.quararo.iwee.live

import android.app.Application
import app.liveroom.RoomEnterHandler
import com.core.common.bean.live.VideoRoom
import com.quararo.iwee.live.ui.match.MatchLiveService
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
    }
}
