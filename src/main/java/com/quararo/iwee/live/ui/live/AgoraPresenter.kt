package com.quararo.iwee.live.ui.live

import android.content.Context
import android.view.View
import app.live.api.LiveRepository
import app.rtc.RtcEventHandler
import call.CallManager
import com.core.common.bean.live.VideoRoom
import com.core.common.bean.member.Member
import com.core.rtc.RtcService
import com.core.rtc.config.VideoEncoderConfig
import com.core.uikit.view.makeup.beautypanel.BeautyPanelManager
import com.core.uikit.view.makeup.beautypanel.FilterType
import com.core.uikit.view.makeup.view.FuControlListener
import helpers.InviteTypeTracker
import logging.Logger
import roomext.RoomMemberHelper
import rtc.RtcVendor
import rtcaudio.SpeakerInfo
import rtcmodel.AudioVolumeInfo
import rtcmodel.ClientRoleType
import scheduler.DelayedRunner

/**
 * The 1v1 call's RTC side: joins the room's channel as this member, and tells the live view when the
 * channel is joined, when the other side comes in (the call is connected) and when it leaves.
 * Engine events arrive on the engine's thread and reach the view on the main thread.
 */
class AgoraPresenter(view: LiveView?, manager: LiveRoomManager?, member: Member?) :
    LiveRoomContext(view, manager, member), RtcEventHandler {

    companion object {
        private const val TAG = "AgoraPresenter"
    }

    private var rtcService: RtcService? = null
    private var source: Int? = null
    private var joinTime: Long? = null
    private var remoteJoined = false
    private var firstFrameShown = false
    private var released = false
    private var cameraState = "camera_open"

    fun setSource(source: Int?) {
        this.source = source
    }

    /** Gets the RTC service ready and starts listening to it. */
    fun initialize(context: Context?) {
        val ctx = context ?: return
        val service = RtcService.getInstance(ctx, RtcVendor.AGORA.value)
        service.registerEventHandler(this)
        rtcService = service
        released = false
    }

    fun getRtcService(): RtcService? = rtcService

    /** Joins [room]'s channel as a broadcaster, with this member's id as the RTC uid. */
    fun joinChannel(room: VideoRoom) {
        val service = rtcService ?: return
        val channel = room.channel_id
        if (channel.isNullOrEmpty()) {
            Logger.e(TAG, "joinChannel :: no channel, liveId = ${room.live_id}")
            return
        }
        val uid = member?.id ?: ""
        Logger.i(TAG, "joinChannel :: channel = $channel, uid = $uid")
        joinTime = System.currentTimeMillis()
        remoteJoined = false
        firstFrameShown = false
        CallManager.setLiveChannel(channel)
        service.setUid(uid)
        service.joinChannel(channel, "", uid, ClientRoleType.BROADCASTER, VideoEncoderConfig())
        view?.checkNetState()
    }

    /** Leaves the channel; a presenter that left hears no more engine events. */
    fun leaveChannel() {
        Logger.i(TAG, "leaveChannel ::")
        rtcService?.unRegisterEventHandler(this)
        rtcService?.leaveChannel()
    }

    /** Stops listening to the engine; the presenter is done with this call. */
    fun reset() {
        rtcService?.unRegisterEventHandler(this)
        released = true
        remoteJoined = false
    }

    fun isReleased(): Boolean = released

    fun hasRemoteJoined(): Boolean = remoteJoined

    fun isFirstFrameShown(): Boolean = firstFrameShown

    /** When this device asked to join the channel, null before it did. */
    fun getJoinTime(): Long? = joinTime

    fun switchCamera(facing: Int) {
        rtcService?.setFacing(facing)
    }

    /** "camera_close" stops sending this device's video, anything else sends it again. */
    fun setCameraState(state: String?) {
        cameraState = if (state == "camera_close") "camera_close" else "camera_open"
        val close = cameraState == "camera_close"
        rtcService?.muteLocalVideoStream(close)
        rtcService?.updatePublishCameraTrack(!close)
    }

    /** Reports the first-frame time and where the video went wrong for this call. */
    fun reportVideoError(firstFrameTime: Float, errorOccasion: String) {
        LiveRepository.reportVideoError(getVideoRoom()?.live_id, firstFrameTime, errorOccasion,
            if (cameraState == "camera_close") 0 else 1)
    }

    /** The beauty panel's changes, kept in the beauty settings the camera processor reads. */
    fun getFUControlListener(): FuControlListener = object : FuControlListener {
        override fun onFilterSelected(filter: FilterType, level: Float) {
            BeautyPanelManager.setFilter(filter)
            BeautyPanelManager.getFilterLevels()[filter.filterName] = level
        }

        override fun onFilterLevelChanged(level: Float) {
            BeautyPanelManager.getFilterLevels()[BeautyPanelManager.getCurrentFilter().filterName] = level
        }

        override fun onBlurLevelChanged(level: Float) = BeautyPanelManager.setBlurLevel(level)
        override fun onColorLevelChanged(level: Float) = BeautyPanelManager.setColorLevel(level)
        override fun onCheekThinLevelChanged(level: Float) = BeautyPanelManager.setCheekThinLevel(level)
        override fun onEyeEnlargingLevelChanged(level: Float) = BeautyPanelManager.setEyeEnlargingLevel(level)
        override fun onChinLevelChanged(level: Float) = BeautyPanelManager.setChinLevel(level)
        override fun onForeHeadLevelChanged(level: Float) = BeautyPanelManager.setForeHeadLevel(level)
    }

    private fun targetUid(): Int = InviteTypeTracker.toUid(
        RoomMemberHelper.targetMember(getVideoRoom())?.id, InviteTypeTracker.IdType.MEMBER
    )

    private fun onMain(block: () -> Unit) = DelayedRunner.runOnMain {
        if (!released) block()
    }

    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        Logger.i(TAG, "onJoinChannelSuccess :: channel = $channel, uid = $uid")
        onMain {
            view?.refreshStageVideoView(getVideoRoom())
            view?.startLiveTimer()
        }
    }

    /** The other side came into the channel: the call is connected. */
    override fun onUserJoined(uid: Int, elapsed: Int) {
        Logger.i(TAG, "onUserJoined :: uid = $uid")
        onMain {
            if (uid != targetUid() || remoteJoined) return@onMain
            remoteJoined = true
            val room = getVideoRoom()
            view?.onUserJoined()
            view?.refreshStageVideoView(room)
            view?.setTextLoadingVisibility(room, RoomMemberHelper.targetMember(room)?.id, View.GONE)
            view?.setTimeLayout(0)
        }
    }

    /** The other side left the channel: the call is over for this side too. */
    override fun onUserOffline(uid: Int, reason: Int) {
        Logger.i(TAG, "onUserOffline :: uid = $uid, reason = $reason")
        onMain {
            if (uid == targetUid() && remoteJoined) {
                view?.finishLiveFragment()
            }
        }
    }

    override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {
        onMain {
            if (uid != targetUid() || firstFrameShown) return@onMain
            firstFrameShown = true
            view?.showRemoteVideoFrame(System.currentTimeMillis() - (joinTime ?: System.currentTimeMillis()))
        }
    }

    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        onMain {
            if (uid == targetUid()) view?.remoteVideoChanged(reason)
        }
    }

    override fun onAudioVolumeIndication(speakers: Array<AudioVolumeInfo>?, totalVolume: Int) {
        val infos = speakers?.map { SpeakerInfo(it.uid, it.volume) }?.toTypedArray() ?: return
        onMain { view?.handleSpeaks(infos) }
    }

    override fun onError(err: Int) {
        Logger.e(TAG, "onError :: err = $err")
    }
}
