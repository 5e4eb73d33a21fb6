// Stands in for io.agora.rtc2.RtcEngine of the Agora RTC SDK 4.x, whose native engine cannot run on
// the JVM. This engine only joins and leaves channels of the in-memory Agora cloud
// (io.agora.cloud.AgoraCloud) and reports, on its own callback thread as the SDK does: join success,
// remote users joining and going offline, and leaving. It captures, sends and renders nothing; the
// other calls only keep the state they set.
package io.agora.rtc2

import io.agora.cloud.AgoraCloud
import io.agora.rtc2.video.VideoCanvas
import io.agora.rtc2.video.VideoEncoderConfiguration
import java.util.concurrent.Executors

/**
 * create hands back one shared engine until destroy is called. Each join and leave is queued on
 * that engine's single callback thread, so the changes to AgoraCloud membership, and the events
 * they bring, arrive in call order.
 */
abstract class RtcEngine {

    companion object {
        private var engine: StandInEngine? = null

        @JvmStatic
        @Synchronized
        fun create(config: RtcEngineConfig): RtcEngine {
            if (config.mContext == null || config.mEventHandler == null) {
                throw IllegalArgumentException("context and event handler are required")
            }
            return engine ?: StandInEngine(config).also { engine = it }
        }

        @JvmStatic
        @Synchronized
        fun destroy() {
            engine?.release()
            engine = null
        }
    }

    abstract fun joinChannel(token: String?, channelId: String, uid: Int, options: ChannelMediaOptions): Int
    abstract fun leaveChannel(): Int
    abstract fun joinChannelEx(token: String?, connection: RtcConnection, options: ChannelMediaOptions, handler: IRtcEngineEventHandler?): Int
    abstract fun leaveChannelEx(connection: RtcConnection): Int
    abstract fun updateChannelMediaOptions(options: ChannelMediaOptions): Int
    abstract fun setClientRole(role: Int): Int
    abstract fun enableVideo(): Int
    abstract fun disableVideo(): Int
    abstract fun startPreview(): Int
    abstract fun stopPreview(): Int
    abstract fun switchCamera(): Int
    abstract fun setupLocalVideo(canvas: VideoCanvas?): Int
    abstract fun setupRemoteVideo(canvas: VideoCanvas?): Int
    abstract fun setVideoEncoderConfiguration(config: VideoEncoderConfiguration): Int
    abstract fun enableLocalAudio(enabled: Boolean): Int
    abstract fun muteLocalAudioStream(muted: Boolean): Int
    abstract fun muteLocalVideoStream(muted: Boolean): Int
    abstract fun muteAllRemoteAudioStreams(muted: Boolean): Int
    abstract fun muteAllRemoteVideoStreams(muted: Boolean): Int
    abstract fun muteRemoteAudioStream(uid: Int, muted: Boolean): Int
    abstract fun muteRemoteVideoStream(uid: Int, muted: Boolean): Int
    abstract fun setRemoteVideoStreamType(uid: Int, streamType: Int): Int
    abstract fun setEnableSpeakerphone(enabled: Boolean): Int
    abstract fun isSpeakerphoneEnabled(): Boolean
    abstract fun setAudioProfile(profile: Int, scenario: Int): Int
    abstract fun setAudioScenario(scenario: Int): Int
    abstract fun adjustPlaybackSignalVolume(volume: Int): Int
    abstract fun adjustRecordingSignalVolume(volume: Int): Int
    abstract fun renewToken(token: String?): Int
    abstract fun setLogFile(filePath: String?): Int
    abstract fun setLogFilter(filter: Int): Int
    abstract fun getCallId(): String?
    abstract fun playEffect(soundId: Int, filePath: String?, loopCount: Int, pitch: Double, pan: Double, gain: Double, publish: Boolean): Int
}

private class StandInEngine(config: RtcEngineConfig) : RtcEngine() {
    private val handler: IRtcEngineEventHandler = config.mEventHandler!!
    private val callbacks = Executors.newSingleThreadExecutor { Thread(it, "agora-callbacks").apply { isDaemon = true } }

    /** A channel this engine is in, with the handler that hears about it. */
    private inner class Membership(val channel: String, val uid: Int, val events: IRtcEngineEventHandler) :
        AgoraCloud.Participant {
        val joinedAt = System.currentTimeMillis()
        override fun onUserJoined(channel: String, uid: Int) {
            callbacks.execute { events.onUserJoined(uid, elapsed()) }
        }

        override fun onUserOffline(channel: String, uid: Int, reason: Int) {
            callbacks.execute { events.onUserOffline(uid, reason) }
        }

        fun elapsed() = (System.currentTimeMillis() - joinedAt).toInt()
    }

    private var main: Membership? = null
    private val extra = HashMap<String, Membership>()
    private var role = Constants.CLIENT_ROLE_BROADCASTER
    private var speakerphone = true
    private var callId: String? = null

    @Synchronized
    override fun joinChannel(token: String?, channelId: String, uid: Int, options: ChannelMediaOptions): Int {
        if (main != null) return Constants.ERR_JOIN_CHANNEL_REJECTED
        // Only clientRoleType is taken from the options. The publish and subscribe choices change
        // nothing here, while the SDK acts on them.
        options.clientRoleType?.let { role = it }
        // The uid is used as given, so 0 joins as uid 0. The SDK instead assigns a uid of its own
        // for 0 and reports that one in onJoinChannelSuccess. The token is never checked here
        // either.
        val membership = Membership(channelId, uid, handler)
        main = membership
        callId = "$channelId-$uid-${membership.joinedAt}"
        callbacks.execute {
            val present = AgoraCloud.join(channelId, uid, membership)
            handler.onJoinChannelSuccess(channelId, uid, membership.elapsed())
            present.forEach { handler.onUserJoined(it, membership.elapsed()) }
        }
        return Constants.ERR_OK
    }

    @Synchronized
    override fun leaveChannel(): Int {
        val membership = main ?: return Constants.ERR_NOT_IN_CHANNEL
        main = null
        callbacks.execute {
            AgoraCloud.leave(membership.channel, membership.uid)
            handler.onLeaveChannel(IRtcEngineEventHandler.RtcStats().apply { totalDuration = membership.elapsed() / 1000 })
        }
        return Constants.ERR_OK
    }

    @Synchronized
    override fun joinChannelEx(token: String?, connection: RtcConnection, options: ChannelMediaOptions, handler: IRtcEngineEventHandler?): Int {
        val channel = connection.channelId ?: return Constants.ERR_JOIN_CHANNEL_REJECTED
        if (extra.containsKey(channel)) return Constants.ERR_JOIN_CHANNEL_REJECTED
        val events = handler ?: this.handler
        val membership = Membership(channel, connection.localUid, events)
        extra[channel] = membership
        callbacks.execute {
            val present = AgoraCloud.join(channel, connection.localUid, membership)
            // Elapsed times for these extra connections are always 0, and leaveChannelEx reports a
            // totalDuration of 0. The SDK reports real times for these connections too.
            events.onJoinChannelSuccess(channel, connection.localUid, 0)
            present.forEach { events.onUserJoined(it, 0) }
        }
        return Constants.ERR_OK
    }

    @Synchronized
    override fun leaveChannelEx(connection: RtcConnection): Int {
        val membership = extra.remove(connection.channelId) ?: return Constants.ERR_NOT_IN_CHANNEL
        callbacks.execute {
            AgoraCloud.leave(membership.channel, membership.uid)
            membership.events.onLeaveChannel(IRtcEngineEventHandler.RtcStats())
        }
        return Constants.ERR_OK
    }

    @Synchronized
    fun release() {
        main?.let { AgoraCloud.leave(it.channel, it.uid) }
        extra.values.forEach { AgoraCloud.leave(it.channel, it.uid) }
        main = null
        extra.clear()
        callbacks.shutdown()
    }

    override fun updateChannelMediaOptions(options: ChannelMediaOptions): Int {
        options.clientRoleType?.let { role = it }
        return Constants.ERR_OK
    }

    override fun setClientRole(role: Int): Int {
        val old = this.role
        this.role = role
        if (main != null && old != role) callbacks.execute { handler.onClientRoleChanged(old, role, null) }
        return Constants.ERR_OK
    }

    override fun enableVideo() = Constants.ERR_OK
    override fun disableVideo() = Constants.ERR_OK
    override fun startPreview() = Constants.ERR_OK
    override fun stopPreview() = Constants.ERR_OK
    override fun switchCamera() = Constants.ERR_OK
    override fun setupLocalVideo(canvas: VideoCanvas?) = Constants.ERR_OK
    override fun setupRemoteVideo(canvas: VideoCanvas?) = Constants.ERR_OK
    override fun setVideoEncoderConfiguration(config: VideoEncoderConfiguration) = Constants.ERR_OK
    override fun enableLocalAudio(enabled: Boolean) = Constants.ERR_OK
    override fun muteLocalAudioStream(muted: Boolean) = Constants.ERR_OK
    override fun muteLocalVideoStream(muted: Boolean) = Constants.ERR_OK
    override fun muteAllRemoteAudioStreams(muted: Boolean) = Constants.ERR_OK
    override fun muteAllRemoteVideoStreams(muted: Boolean) = Constants.ERR_OK
    override fun muteRemoteAudioStream(uid: Int, muted: Boolean) = Constants.ERR_OK
    override fun muteRemoteVideoStream(uid: Int, muted: Boolean) = Constants.ERR_OK
    override fun setRemoteVideoStreamType(uid: Int, streamType: Int) = Constants.ERR_OK

    override fun setEnableSpeakerphone(enabled: Boolean): Int {
        speakerphone = enabled
        return Constants.ERR_OK
    }

    override fun isSpeakerphoneEnabled() = speakerphone
    override fun setAudioProfile(profile: Int, scenario: Int) = Constants.ERR_OK
    override fun setAudioScenario(scenario: Int) = Constants.ERR_OK
    override fun adjustPlaybackSignalVolume(volume: Int) = Constants.ERR_OK
    override fun adjustRecordingSignalVolume(volume: Int) = Constants.ERR_OK
    override fun renewToken(token: String?) = Constants.ERR_OK
    override fun setLogFile(filePath: String?) = Constants.ERR_OK
    override fun setLogFilter(filter: Int) = Constants.ERR_OK
    override fun getCallId(): String? = callId
    override fun playEffect(soundId: Int, filePath: String?, loopCount: Int, pitch: Double, pan: Double, gain: Double, publish: Boolean) =
        Constants.ERR_OK
}
