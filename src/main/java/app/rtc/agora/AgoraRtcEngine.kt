/*
 * Implements the app's RtcEngine by delegating each call to one Agora engine, returning the SDK's
 * int result codes where the interface asks for them. It keeps the client role and the
 * camera-publish flag locally so joinChannel can build its media options from them.
 * updateClientRoleType and updatePublishCameraTrack apply to the engine at once, and must come
 * before joinChannel for their values to be used at join time.
 */
package app.rtc.agora

import android.view.TextureView
import app.rtc.RtcEngine
import com.core.rtc.config.VideoEncoderConfig
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.RtcConnection
import io.agora.rtc2.video.VideoCanvas
import io.agora.rtc2.video.VideoEncoderConfiguration
import rtcmodel.ChannelOptions
import rtcmodel.ClientRoleType

/** [RtcEngine] over the Agora RTC SDK's engine. */
class AgoraRtcEngine(
    private val engine: io.agora.rtc2.RtcEngine,
    private val events: AgoraEventForwarder
) : RtcEngine {

    /**
     * Defaults to broadcaster, so a join without a prior role update publishes the microphone.
     */
    private var role = ClientRoleType.BROADCASTER
    private var publishCamera = true
    private var skipFu = false

    override fun setEnableSpeakerphone(enable: Boolean): Int = engine.setEnableSpeakerphone(enable)

    override fun isSpeakerphoneEnabled(): Boolean = engine.isSpeakerphoneEnabled()

    override fun setAudioProfile(sampleRate: Int, channel: Int, mode: Int) {
        // Only sampleRate and mode reach the SDK, as its profile and scenario arguments; channel
        // is dropped.
        engine.setAudioProfile(sampleRate, mode)
    }

    override fun setRecordingVolume(volume: Int) {
        engine.adjustRecordingSignalVolume(volume)
    }

    override fun setAudioScenario(volume: Int) {
        engine.setAudioScenario(volume)
    }

    override fun resetAudio() {
        // 100 is the SDK's original volume for both recording and playback, so this undoes any
        // earlier adjustment.
        engine.adjustRecordingSignalVolume(100)
        engine.adjustPlaybackSignalVolume(100)
    }

    override fun startPreview(): Int = engine.startPreview()

    override fun stopPreview(): Int = engine.stopPreview()

    override fun switchCamera() {
        engine.switchCamera()
    }

    override fun enableVideo(): Int = engine.enableVideo()

    override fun disableVideo(): Int = engine.disableVideo()

    override fun setVideoEncoderConfig(config: VideoEncoderConfig): Int =
        engine.setVideoEncoderConfiguration(
            VideoEncoderConfiguration(config.pictureWidth, config.pictureHeight, config.frame_rate, config.bitrate)
        )

    override fun renewToken(token: String): Int = engine.renewToken(token)

    override fun enableLocalAudio(enabled: Boolean) {
        engine.enableLocalAudio(enabled)
    }

    /**
     * Resetting only leaves the current channel; the engine and its settings remain.
     */
    override fun resetChannel() {
        engine.leaveChannel()
    }

    override fun updateClientRoleType(role: ClientRoleType) {
        this.role = role
        engine.setClientRole(role.value)
    }

    override fun adjustPlaybackSignalVolume(volume: Int): Int = engine.adjustPlaybackSignalVolume(volume)

    override fun adjustRecordingSignalVolume(volume: Int): Int = engine.adjustRecordingSignalVolume(volume)

    override fun updatePublishCameraTrack(volume: Boolean) {
        publishCamera = volume
        // Changes the channel already joined; the stored flag is used by the next joinChannel.
        engine.updateChannelMediaOptions(ChannelMediaOptions().apply { publishCameraTrack = volume })
    }

    override fun setupVideoSurface(view: TextureView, channelId: String, uid: Int): Int =
        engine.setupRemoteVideo(VideoCanvas(view, Constants.RENDER_MODE_HIDDEN, uid))

    override fun setupLocalVideo(view: TextureView, channelId: String, uid: Int): Int =
        engine.setupLocalVideo(VideoCanvas(view, Constants.RENDER_MODE_HIDDEN, uid))

    override fun setupRemoteVideo(view: TextureView, channelId: String, uid: Int, mode: Int): Int =
        engine.setupRemoteVideo(VideoCanvas(view, mode, uid))

    override fun setLogFile(path: String): Int = engine.setLogFile(path)

    override fun setLogFilter(level: Int): Int = engine.setLogFilter(level)

    override fun joinChannel(channelKey: String, channelName: String, optionalUid: Int, options: ChannelOptions) {
        engine.joinChannel(channelKey, channelName, optionalUid, ChannelMediaOptions().apply {
            clientRoleType = role.value
            channelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
            // The camera is published only for a broadcaster with publishCamera on, so an audience
            // member never publishes even with the flag true; the microphone follows the role
            // alone.
            publishCameraTrack = publishCamera && role == ClientRoleType.BROADCASTER
            publishMicrophoneTrack = role == ClientRoleType.BROADCASTER
            autoSubscribeAudio = true
            autoSubscribeVideo = true
        })
    }

    override fun joinChannelEx(channelKey: String, channelName: String, optionalUid: Int) {
        // The extra connection always joins as audience, and its callbacks go through the same
        // forwarder as the main channel.
        engine.joinChannelEx(channelKey, RtcConnection(channelName, optionalUid), ChannelMediaOptions().apply {
            clientRoleType = Constants.CLIENT_ROLE_AUDIENCE
            autoSubscribeAudio = true
            autoSubscribeVideo = true
        }, events)
    }

    override fun leaveChannel(): Int = engine.leaveChannel()

    override fun leaveChannelEx(channelName: String, optionalUid: Int) {
        engine.leaveChannelEx(RtcConnection(channelName, optionalUid))
    }

    /**
     * Agora returns the call id as a string; its hash code becomes the int, and a null id gives 0.
     */
    override fun getCallId(): Int = engine.getCallId()?.hashCode() ?: 0

    override fun skipFaceUnity(id: Boolean) {
        skipFu = id
    }

    override fun destroy() {
        // The static destroy releases the SDK's engine instance, so this object must not be used
        // afterwards.
        io.agora.rtc2.RtcEngine.destroy()
    }

    override fun playEffect(effectId: Int, filePath: String, loopCount: Int, pitch: Double, pan: Double, gain: Double, isPublish: Boolean): Int =
        engine.playEffect(effectId, filePath, loopCount, pitch, pan, gain, isPublish)

    override fun setRemoteVideoStream(uid: Int, type: Int, muted: Boolean): Int {
        // The stream type is set before muting, and only the mute call's result is returned.
        engine.setRemoteVideoStreamType(uid, type)
        return engine.muteRemoteVideoStream(uid, muted)
    }

    override fun muteLocalVideoStream(suspend: Boolean): Int = engine.muteLocalVideoStream(suspend)

    override fun muteAllRemoteVideoStreams(suspend: Boolean): Int = engine.muteAllRemoteVideoStreams(suspend)

    override fun muteAllRemoteAudioStreams(suspend: Boolean): Int = engine.muteAllRemoteAudioStreams(suspend)

    override fun muteLocalAudioStream(suspend: Boolean): Int = engine.muteLocalAudioStream(suspend)

    override fun muteRemoteAudioStream(uid: Int, suspend: Boolean): Int = engine.muteRemoteAudioStream(uid, suspend)
}
