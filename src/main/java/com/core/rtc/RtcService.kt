/*
 * Wraps one RTC engine behind IRtcService as a process-wide singleton. Every call reaches the
 * engine through engine(), which builds a new Agora engine after destroy has dropped the old one.
 * All engine events pass through one RtcEventDispatcher, where stateHandler sets channelJoined
 * when the join of the recorded channelId succeeds. joinChannel and joinPartyRoom each first leave
 * a channel opened by either of them, and set the invoked flags that leaveChannel clears. Channels
 * joined with joinChannelEx are tracked separately, by id, in exChannels.
 */
package com.core.rtc

import android.content.Context
import android.view.TextureView
import app.rtc.RtcEngine
import app.rtc.RtcEngineFactory
import app.rtc.RtcEventDispatcher
import app.rtc.RtcEventHandler
import app.rtc.agora.AgoraEngineFactory
import com.core.rtc.config.VideoEncoderConfig
import com.core.rtc.service.IRtcService
import logging.Logger
import rtc.RtcVendor
import rtcmodel.ChannelOptions
import rtcmodel.ClientRoleType
import rtcmodel.LiveMode
import java.io.File

/**
 * The app's one RTC service: an engine of the chosen vendor, the event handlers that hear it, and
 * the state of the channel this device is in.
 */
class RtcService private constructor(context: Context, factory: RtcEngineFactory) : IRtcService {

    companion object {
        private const val TAG = "RtcService"
        /**
         * Set under getInstance's lock; destroy does not clear it, so the same service, with a new
         * engine, is returned afterwards.
         */
        private var instance: RtcService? = null

        /** The service, created on first use with Agora's engine, the one vendor of [RtcVendor]; [vendor] is only logged. */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, vendor: String? = RtcVendor.AGORA.value): RtcService {
            Logger.d(TAG, "getInstance :: vendor = $vendor")
            // The service keeps the application context, so it does not hold on to the screen that
            // first asked for it.
            return instance ?: RtcService(context.applicationContext, AgoraEngineFactory()).also { instance = it }
        }
    }

    private val appContext = context
    private val dispatcher = RtcEventDispatcher()
    private var engine: RtcEngine? = null
    /**
     * Sent to the engine as an Int through toIntOrNull, so an empty or non-numeric uid joins as 0.
     */
    private var uid: String = ""
    private var liveMode = LiveMode.LIVE_BROADCASTING
    private var encoderConfig = VideoEncoderConfig()
    /**
     * setFacing calls switchCamera only when the value differs, so this tracks the camera as a
     * toggle starting from 0.
     */
    private var facing = 0
    private var skipFu = false
    @Volatile private var channelJoined = false
    private var joinChannelInvoked = false
    private var joinPartyInvoked = false
    private var channelId: String? = null
    /**
     * Only joinChannelEx adds ids and only leaveChannelEx removes them; leaveChannel and destroy
     * leave the set as is.
     */
    private val exChannels = HashSet<String>()

    /** Keeps [channelJoined] in step with the engine; registered before any other handler. */
    private val stateHandler = object : RtcEventHandler {
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            // A success for another channel, such as one joined through joinChannelEx, leaves the
            // flag unchanged.
            if (channel == channelId) channelJoined = true
        }
    }

    init {
        dispatcher.addEventHandler(stateHandler)
        // Handlers are in the dispatcher before the engine exists, so the engine's first events
        // already have listeners.
        engine = factory.createEngine(appContext, dispatcher)
    }

    /**
     * A rebuilt engine comes from Agora's factory, not from the factory given to the constructor.
     * Stored settings such as encoderConfig are not replayed onto it.
     */
    private fun engine(): RtcEngine = engine ?: AgoraEngineFactory().createEngine(appContext, dispatcher).also { engine = it }

    override fun registerEventHandler(handler: RtcEventHandler) = dispatcher.addEventHandler(handler)

    override fun unRegisterEventHandler(handler: RtcEventHandler) = dispatcher.removeEventHandler(handler)

    override fun clearEventHandler() {
        dispatcher.clearEventHandlers()
        // Re-adding stateHandler keeps channelJoined tracking after every other handler is
        // removed.
        dispatcher.addEventHandler(stateHandler)
    }

    override fun getUid(): String = uid

    override fun setUid(uid: String) {
        this.uid = uid
    }

    override fun setLiveMode(mode: LiveMode) {
        liveMode = mode
    }

    override fun getLiveMode(): LiveMode = liveMode

    override fun setVideoEncoderConfig(videoEncoderConfig: VideoEncoderConfig) {
        encoderConfig = videoEncoderConfig
        engine().setVideoEncoderConfig(videoEncoderConfig)
    }

    override fun getLogDir(): File = File(appContext.filesDir, "rtc_log").apply { mkdirs() }

    override fun setFacing(facing: Int) {
        if (this.facing != facing) {
            this.facing = facing
            engine().switchCamera()
        }
    }

    /** No face-beauty processor is linked into this build, so there is nothing to reset. */
    override fun resetFaceProcessor() {
        Logger.d(TAG, "resetFaceProcessor :: no face processor")
    }

    override fun switchSpeakerPhone(enable: Boolean): Boolean {
        engine().setEnableSpeakerphone(enable)
        // Returns the state read back from the engine rather than echoing enable.
        return engine().isSpeakerphoneEnabled()
    }

    override fun resetHeadSet(callback: ((result: Boolean) -> Unit)?) {
        engine().resetAudio()
        // The callback receives the speakerphone state as it is after the reset.
        callback?.invoke(engine().isSpeakerphoneEnabled())
    }

    override fun isSpeakerphoneEnabled(): Boolean = engine().isSpeakerphoneEnabled()

    /** Records the chat room and role; the RTC channel is not joined. */
    override fun joinCpRoom(cid: String, uid: String, role: ClientRoleType) {
        channelId = cid
        this.uid = uid
        engine().updateClientRoleType(role)
    }

    /** The engine is in one channel at a time: a channel still joined is left before another is joined. */
    private fun leavePrevious() {
        // Either flag means a join was sent, even if onJoinChannelSuccess never arrived.
        if (joinChannelInvoked || joinPartyInvoked) {
            Logger.i(TAG, "leavePrevious :: cid = $channelId")
            engine().leaveChannel()
            joinChannelInvoked = false
            joinPartyInvoked = false
        }
    }

    override fun joinChannel(cid: String, accessToken: String, uid: String, role: ClientRoleType, videoEncoderConfig: VideoEncoderConfig) {
        Logger.i(TAG, "joinChannel :: cid = $cid, uid = $uid, role = $role")
        leavePrevious()
        channelId = cid
        this.uid = uid
        // Cleared before joining, so a true left over from the previous channel is not read;
        // stateHandler sets it again on success.
        channelJoined = false
        joinChannelInvoked = true
        // Goes through setVideoEncoderConfig, so encoderConfig is kept as well.
        setVideoEncoderConfig(videoEncoderConfig)
        engine().updateClientRoleType(role)
        engine().enableVideo()
        // Example: uid "123" joins as 123, and "abc" joins as 0.
        engine().joinChannel(accessToken, cid, uid.toIntOrNull() ?: 0, ChannelOptions())
    }

    override fun joinPartyRoom(
        cid: String, accessToken: String, role: ClientRoleType, publishAudio: Boolean, publishVideo: Boolean,
        videoEncoderConfig: VideoEncoderConfig
    ) {
        leavePrevious()
        // Unlike joinChannel, uid is not updated; the uid from setUid or an earlier join is used.
        channelId = cid
        channelJoined = false
        joinPartyInvoked = true
        setVideoEncoderConfig(videoEncoderConfig)
        engine().updateClientRoleType(role)
        engine().enableLocalAudio(publishAudio)
        engine().updatePublishCameraTrack(publishVideo)
        engine().joinChannel(accessToken, cid, uid.toIntOrNull() ?: 0, ChannelOptions())
    }

    override fun leaveChannel() {
        Logger.i(TAG, "leaveChannel :: cid = $channelId")
        engine().leaveChannel()
        channelJoined = false
        joinChannelInvoked = false
        joinPartyInvoked = false
        // With channelId null, getTextureView and startLocalPreview fall back to an empty channel
        // name.
        channelId = null
    }

    override fun joinChannelEx(channelId: String, accessToken: String, uid: Int) {
        // Recorded before the engine call, so isJoinChannelExInvoked is true as soon as the join
        // is asked, not when it succeeds.
        exChannels.add(channelId)
        engine().joinChannelEx(accessToken, channelId, uid)
    }

    override fun leaveChannelEx(channelId: String, uid: Int) {
        exChannels.remove(channelId)
        engine().leaveChannelEx(channelId, uid)
    }

    override fun updateClientRoleType(role: ClientRoleType) = engine().updateClientRoleType(role)

    override fun setChannelJoined(joined: Boolean) {
        // Lets callers overwrite the value stateHandler keeps.
        channelJoined = joined
    }

    override fun getChannelJoined(): Boolean = channelJoined

    override fun updatePublishCameraTrack(publish: Boolean) = engine().updatePublishCameraTrack(publish)

    override fun muteLocalAudioStream(mute: Boolean) {
        engine().muteLocalAudioStream(mute)
    }

    override fun muteLocalVideoStream(mute: Boolean) {
        engine().muteLocalVideoStream(mute)
    }

    override fun muteRemoteAudioStream(uid: Int, mute: Boolean) {
        engine().muteRemoteAudioStream(uid, mute)
    }

    override fun muteAllRemoteAudioStream(mute: Boolean) {
        engine().muteAllRemoteAudioStreams(mute)
    }

    override fun muteAllRemoteVideoStream(mute: Boolean) {
        engine().muteAllRemoteVideoStreams(mute)
    }

    /** A view showing user [uid] of [channelId] (uid 0 or this device's uid: the local camera). */
    override fun getTextureView(uid: Int, channelId: String?): TextureView {
        val view = TextureView(appContext)
        // The given channel, else the current one, else an empty name.
        val channel = channelId ?: this.channelId ?: ""
        // Compared as text: uid 42 with this.uid "42" is set up as local video.
        if (uid == 0 || uid.toString() == this.uid) {
            engine().setupLocalVideo(view, channel, uid)
        } else {
            engine().setupRemoteVideo(view, channel, uid, 1)
        }
        return view
    }

    override fun getTextureViewEx(uid: Int, channelId: String?, type: Int): TextureView {
        val view = TextureView(appContext)
        engine().setupRemoteVideo(view, channelId ?: "", uid, type)
        return view
    }

    override fun startLocalPreview(textureView: TextureView) {
        // The local preview uses uid 0 and the current channel, or an empty name when there is
        // none.
        engine().setupLocalVideo(textureView, channelId ?: "", 0)
        engine().startPreview()
    }

    override fun stopLocalPreview() {
        engine().stopPreview()
    }

    override fun destroy() {
        // Only the engine is released; handlers, uid, channelId and the invoked flags stay, and
        // the next engine() call builds a new engine.
        engine?.destroy()
        engine = null
        channelJoined = false
    }

    override fun skipFaceUnity(skipFu: Boolean) {
        this.skipFu = skipFu
        engine().skipFaceUnity(skipFu)
    }

    /** Faces tracked by the beauty processor; none is linked into this build. */
    override fun fuIsTracking(): Int = 0

    override fun isJoinChannelInvoked(): Boolean = joinChannelInvoked

    override fun isJoinPartyInvoked(): Boolean = joinPartyInvoked

    override fun isJoinChannelExInvoked(channelId: String): Boolean = exChannels.contains(channelId)

    override fun playEffect(sid: Int, filePath: String, loopCount: Int, publish: Boolean) {
        engine().playEffect(sid, filePath, loopCount, 1.0, 0.0, 100.0, publish)
    }

    override fun adjustRecordingSignalVolume(volume: Int) {
        engine().adjustRecordingSignalVolume(volume)
    }

    override fun adjustPlaybackSignalVolume(volume: Int) {
        engine().adjustPlaybackSignalVolume(volume)
    }
}

/** Whether this device is in its RTC channel (Kotlin callers read it as a property). */
val IRtcService.channelJoined: Boolean
    get() = getChannelJoined()

/** The directory of the RTC engine's log files. */
val IRtcService.logDir: File
    get() = getLogDir()
