/*
 * Fans each RtcEventListener callback out to every registered RtcEventHandler, in registration
 * order, after logging most of them with their arguments. Handlers can be added, removed or
 * cleared at any time through the three methods at the end. Each dispatch walks a snapshot of the
 * handler list, so a handler added or removed during a callback only takes effect from the next
 * event.
 */
package app.rtc

import java.util.concurrent.CopyOnWriteArrayList
import logging.Logger
import rtcmodel.AudioVolumeInfo
import rtcmodel.LocalStats
import rtcmodel.LocalVideoStats
import rtcmodel.RtcStats
import rtctype.RtcError
import rtctype.VideoSource

class RtcEventDispatcher : RtcEventListener {

    private val TAG = RtcEventDispatcher::class.java.simpleName

    /**
     * Copy-on-write, so each loop below iterates a snapshot and needs no lock while handlers are
     * added or removed from other threads.
     */
    private val handlers = CopyOnWriteArrayList<RtcEventHandler>()

    /**
     * Dispatched without logging, as are onChannelMediaRelayStateChanged, onLocalStats and
     * onRtcStats.
     */
    override fun onAudioEffectFinished(code: Int) {

        // A handler that throws ends this loop, so handlers after it miss the event; the same
        // holds for every callback in this class.
        for (handler in handlers) {
            handler.onAudioEffectFinished(code)
        }
    }

    override fun onAudioMixingStateChanged(state: Int, errorCode: Int) {
        Logger.d(TAG, "onAudioMixingStateChanged :: state = $state, errorCode = $errorCode")
        for (handler in handlers) {
            handler.onAudioMixingStateChanged(state, errorCode)
        }
    }

    override fun onAudioQuality(uid: Int, quality: Int, delay: Short, lost: Short) {
        Logger.info(TAG, "onAudioQuality :: uid = $uid, quality = $quality, delay = $delay, lost = $lost")
        for (handler in handlers) {
            handler.onAudioQuality(uid, quality, delay, lost)
        }
    }

    override fun onAudioRouteChanged(routing: Int) {
        Logger.info(TAG, "onAudioRouteChanged :: routing = $routing")
        for (handler in handlers) {
            handler.onAudioRouteChanged(routing)
        }
    }

    override fun onAudioVolumeIndication(speakers: Array<AudioVolumeInfo>?, totalVolume: Int) {
        // Each speaker is logged as uid:volume, joined by commas; for example, uid 5 at 80 and uid
        // 7 at 20 give "5:80, 7:20". A null array logs null, and handlers still receive the null.
        Logger.info(TAG, "onAudioVolumeIndication :: speakers = ${speakers?.map { "${it.uid}:${it.volume}" }?.joinToString()}, totalVolume = $totalVolume")

        for (handler in handlers) {
            handler.onAudioVolumeIndication(speakers, totalVolume)
        }
    }

    override fun onChannelMediaRelayStateChanged(state: Int, code: Int) {

        for (handler in handlers) {
            handler.onChannelMediaRelayStateChanged(state, code)
        }
    }

    override fun onClientRoleChanged(oldRole: Int, newRole: Int) {
        Logger.d(TAG, "onClientRoleChanged :: oldRole = $oldRole, newRole = $newRole")
        for (handler in handlers) {
            handler.onClientRoleChanged(oldRole, newRole)
        }
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        Logger.d(TAG, "onConnectionStateChanged :: state = $state, reason = $reason")
        for (handler in handlers) {
            handler.onConnectionStateChanged(state, reason)
        }
    }

    override fun onError(err: Int) {
        // The numeric code is logged next to the text that RtcError.describe gives for it;
        // handlers get only the code.
        Logger.e(TAG, "onError :: err = $err(${RtcError.describe(err)})")
        for (handler in handlers) {
            handler.onError(err)
        }
    }

    override fun onFirstLocalVideoFrame(source: VideoSource, width: Int, height: Int, elapsed: Int) {
        Logger.d(TAG, "onFirstLocalVideoFrame :: width = $width, height = $height, elapsed = $elapsed")
        for (handler in handlers) {
            handler.onFirstLocalVideoFrame(source, width, height, elapsed)
        }
    }

    override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {
        Logger.d(TAG, "onFirstRemoteVideoFrame :: uid = $uid, width = $width, height = $height, elapsed = $elapsed")
        for (handler in handlers) {
            handler.onFirstRemoteVideoFrame(uid, width, height, elapsed)
        }
    }

    /**
     * The non-null channel name is passed to handlers, whose method accepts a nullable String.
     */
    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        Logger.v(TAG, "onJoinChannelSuccess :: channel = $channel, uid = $uid, elapsed = $elapsed")
        for (handler in handlers) {
            handler.onJoinChannelSuccess(channel, uid, elapsed)
        }
    }

    override fun onLocalStats(stats: LocalStats) {

        for (handler in handlers) {
            handler.onLocalStats(stats)
        }
    }

    override fun onLocalVideoStats(source: VideoSource, stats: LocalVideoStats?) {
        // Only the event name is logged; the stats object, which may be null, goes to the handlers
        // unchanged.
        Logger.info(TAG, "onLocalVideoStats ::")
        for (handler in handlers) {
            handler.onLocalVideoStats(source, stats)
        }
    }

    override fun onLocalVideoStateChanged(source: VideoSource, localVideoState: Int, error: Int) {
        Logger.d(TAG, "onLocalVideoStateChanged :: localVideoState = $localVideoState, error = $error")
        for (handler in handlers) {
            handler.onLocalVideoStateChanged(source, localVideoState, error)
        }
    }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        Logger.info(TAG, "onNetworkQuality :: uid = $uid, txQuality = $txQuality, rxQuality = $rxQuality")
        for (handler in handlers) {
            handler.onNetworkQuality(uid, txQuality, rxQuality)
        }
    }

    override fun onRejoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        Logger.d(TAG, "onRejoinChannelSuccess :: channel = $channel, uid = $uid, elapsed = $elapsed")
        for (handler in handlers) {
            handler.onRejoinChannelSuccess(channel, uid, elapsed)
        }
    }

    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        Logger.v(TAG, "onRemoteVideoStateChanged :: uid = $uid, state = $state, reason = $reason, elapsed = $elapsed")
        for (handler in handlers) {
            handler.onRemoteVideoStateChanged(uid, state, reason, elapsed)
        }
    }

    /**
     * Handlers are told that a token is requested; this class does not renew the token itself.
     */
    override fun onRequestToken() {
        Logger.d(TAG, "onRequestToken ::")
        for (handler in handlers) {
            handler.onRequestToken()
        }
    }

    override fun onRtcStats(stats: RtcStats) {

        for (handler in handlers) {
            handler.onRtcStats(stats)
        }
    }

    override fun onRtmpStreamingStateChanged(url: String?, state: Int, errCode: Int) {
        Logger.d(TAG, "onRtmpStreamingStateChanged :: url = $url, state = $state, errCode =$errCode")
        for (handler in handlers) {
            handler.onRtmpStreamingStateChanged(url, state, errCode)
        }
    }

    override fun onStreamMessage(uid: Int, streamId: Int, data: ByteArray?) {
        // Only the payload size is logged, never its bytes; null data logs null and is passed on
        // as null.
        Logger.d(TAG, "onStreamMessage :: uid = $uid, streamId = $streamId, data = ${data?.size}")
        for (handler in handlers) {
            handler.onStreamMessage(uid, streamId, data)
        }
    }

    override fun onStreamMessageError(uid: Int, streamId: Int, error: Int, missed: Int, cached: Int) {
        Logger.d(TAG, "onStreamMessageError :: uid = $uid, streamId = $streamId, error = $error, missed = $missed, cached = $cached")
        for (handler in handlers) {
            handler.onStreamMessageError(uid, streamId, error, missed, cached)
        }
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        Logger.d(TAG, "onUserJoined :: uid = $uid, elapsed = $elapsed")
        for (handler in handlers) {
            handler.onUserJoined(uid, elapsed)
        }
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        Logger.d(TAG, "onUserOffline :: uid = $uid, reason = $reason")
        for (handler in handlers) {
            handler.onUserOffline(uid, reason)
        }
    }

    /**
     * There is no duplicate check, so adding the same handler again makes it receive each event
     * twice.
     */
    fun addEventHandler(handler: RtcEventHandler) {
        handlers.add(handler)
    }

    /**
     * Drops all handlers; a dispatch already running finishes on its snapshot and still reaches
     * them for that event.
     */
    fun clearEventHandlers() {
        handlers.clear()
    }

    /**
     * Removes one occurrence, matched by equals, so a handler added twice stays registered once
     * after a single call; an unknown handler is ignored.
     */
    fun removeEventHandler(eventHandler: RtcEventHandler) {

        if (handlers.contains(eventHandler)) {

            handlers.remove(eventHandler)
        }
    }
}
