/*
 * Declares what a live screen must provide to the room logic. This covers loading and status text,
 * remote video and speaker updates, refreshing the stage, the live timer, joining and leaving the
 * Agora channel, gift effects and closing itself. leaveRoom defaults its live id to an empty
 * string.
 */
package com.quararo.iwee.live.ui.live

import com.core.common.bean.live.VideoRoom
import com.quararo.common.data.bean.IMCustomMessage
import rtcaudio.SpeakerInfo

interface LiveView {
    fun showLoading(show: Boolean)
    fun setTextLoadingVisibility(i: VideoRoom?, message: String?, visibility: Int)
    fun remoteVideoChanged(event: Int)
    fun checkNetState()
    fun handleSpeaks(speakInfo: Array<SpeakerInfo>)
    fun onUserJoined()
    fun setTimeLayout(times: Long)
    fun refreshStageVideoView(room: VideoRoom?)
    fun leaveRoom(liveId: String? = "")
    fun showRemoteVideoFrame(i : Long)
    fun finishLiveFragment()
    fun initializeOnce()
    fun joinAgoraChannel()
    fun startLiveTimer()
    fun leaveAgoraChannel()
    fun stopLiveAndResetView()
    fun showGiftEffect(customMsg: IMCustomMessage?, isSendGift: Boolean)
}
