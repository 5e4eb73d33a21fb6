/*
 * Declares the contract that an RTC service implements. It covers registering event handlers,
 * holding uid and live-mode state, and joining or leaving channels and rooms with a
 * VideoEncoderConfig. It also covers muting local and remote streams, supplying TextureViews for
 * rendering, local preview, effects and volume. The only method with a body here is the
 * one-argument getTextureView, which forwards to the two-argument overload.
 */
package com.core.rtc.service

import android.view.TextureView
import com.core.rtc.config.VideoEncoderConfig
import java.io.File
import app.rtc.RtcEventHandler
import rtcmodel.ClientRoleType
import rtcmodel.LiveMode

interface IRtcService {

    fun registerEventHandler(handler: RtcEventHandler)

    fun unRegisterEventHandler(handler: RtcEventHandler)

    fun clearEventHandler()

    fun getUid(): String

    fun setLiveMode(mode: LiveMode)

    fun getLiveMode(): LiveMode

    fun setVideoEncoderConfig(videoEncoderConfig: VideoEncoderConfig)

    fun getLogDir(): File

    fun setFacing(facing: Int)

    fun resetFaceProcessor()

    fun setUid(uid: String)

    fun switchSpeakerPhone(enable: Boolean): Boolean

    fun resetHeadSet(callback: ((result: Boolean) -> Unit)?)

    fun isSpeakerphoneEnabled(): Boolean

    //加入chatroom[join chatroom not join rtc]
    fun joinCpRoom(cid: String, uid: String, role: ClientRoleType)

    /**
     * Unlike joinCpRoom, this join also takes an access token and an encoder config; uids here are
     * Strings, while the Ex methods take Int uids.
     */
    fun joinChannel(
        cid: String, accessToken: String,
        uid: String, role: ClientRoleType, videoEncoderConfig: VideoEncoderConfig
    )


    fun joinPartyRoom(
        cid: String, accessToken: String,
        role: ClientRoleType, publishAudio: Boolean, publishVideo: Boolean, videoEncoderConfig: VideoEncoderConfig
    )

    fun leaveChannel()

    /**
     * Pairs with leaveChannelEx and isJoinChannelExInvoked, which look up the same channel by its
     * channelId.
     */
    fun joinChannelEx(channelId: String, accessToken: String, uid: Int)

    fun leaveChannelEx(channelId: String, uid: Int)

    fun updateClientRoleType(role: ClientRoleType)

    fun setChannelJoined(joined: Boolean)

    fun getChannelJoined(): Boolean

    fun updatePublishCameraTrack(publish: Boolean)

    fun muteLocalAudioStream(mute: Boolean)

    fun muteLocalVideoStream(mute: Boolean)

    fun muteRemoteAudioStream(uid: Int, mute: Boolean)

    fun muteAllRemoteAudioStream(mute: Boolean)

    fun muteAllRemoteVideoStream(mute: Boolean)

    fun getTextureView(uid: Int, channelId: String?): TextureView

    /**
     * Passes a null channelId, so implementations only need to provide the two-argument overload.
     */
    fun getTextureView(uid: Int): TextureView {
        return getTextureView(uid, null)
    }

    fun getTextureViewEx(uid: Int, channelId: String?, type: Int): TextureView

    fun startLocalPreview(textureView: TextureView)

    fun stopLocalPreview()

    fun destroy()

    fun skipFaceUnity(skipFu: Boolean)

    fun fuIsTracking(): Int

    fun isJoinChannelInvoked(): Boolean

    fun isJoinPartyInvoked(): Boolean

    fun isJoinChannelExInvoked(channelId: String): Boolean

    fun playEffect(sid: Int, filePath: String, loopCount: Int, publish: Boolean)

    fun adjustRecordingSignalVolume(volume: Int)

    fun adjustPlaybackSignalVolume(volume: Int)
}
