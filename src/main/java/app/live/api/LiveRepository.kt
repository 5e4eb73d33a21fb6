package app.live.api

import a5.ApiClient
import com.core.common.api.ApiResult
import com.core.common.bean.anchor.AnchorTimeBox
import com.core.common.bean.live.AnchorLimitTips
import com.core.common.bean.live.EvaluationReview
import com.core.common.bean.live.NotificationBarBean
import com.core.common.bean.live.VideoRoom
import com.core.common.utils.AppContextHolder
import com.quararo.common.data.bean.AvatarListBean
import call.CallManager
import com.garsavo.event.EventEnterRoom
import com.quararo.iwee.live.ui.match.MatchLiveService
import eventbus.EventBus
import logging.Logger
import network.ErrorMessages
import router.Router
import scheduler.DelayedRunner
import session.SessionManager

/**
 * The 1v1 video-call requests (start, answer, hang up, room info, reports) over [LiveApi]. Every
 * callback runs on the main thread.
 */
object LiveRepository {
    private const val TAG = "LiveRepository"

    private fun api(): LiveApi = ApiClient.create(LiveApi::class.java)

    /**
     * Calls [targetId]. The callback gets the room on success and, in every case, the envelope
     * code as text ("10004": not enough coins, the purchase prompt opens), or null when no answer came.
     */
    fun startVideoCall(
        timestamp: String,
        count: Int,
        mode: Int,
        comeFrom: Int,
        targetId: String?,
        jumpType: String? = null,
        memberId: String? = null,
        popId: Long? = null,
        callback: ((Boolean, VideoRoom?, String?) -> Unit)? = null
    ) {
        Logger.i(TAG, "startVideoCall :: targetId = $targetId, comeFrom = $comeFrom")
        api().reqVideoCall(
            timestamp, count, mode, targetId ?: "", comeFrom,
            jumpType = jumpType ?: "", popId = popId
        ).async {
            onSuccess { success, response ->
                if (!success) {
                    CallManager.track(
                        "video_call_error", null, memberId, comeFrom, response.code.toString(),
                        HashMap<String, String>().apply(VideoRoomTrackParams(targetId, response))
                    )
                    ErrorMessages.show(AppContextHolder.context(), ApiResult().apply {
                        code = response.code
                        error = response.error
                    })
                }
                callback?.invoke(success, if (success) response.data else null, response.code.toString())
                // Not enough coins for the call: the purchase prompt, in the scene the caller set.
                if (response.code == 10004) Router.showDialog("/pay/showCommonDialog", "action" to "video_call_not_enough")
            }
            onFailure { t ->
                CallManager.track(
                    "video_call_error", null, memberId, comeFrom,
                    params = HashMap<String, String>().apply(NotRequestNetTracker(targetId))
                )
                ErrorMessages.show(AppContextHolder.context(), t)
                callback?.invoke(false, null, null)
            }
        }
    }

    /** Accepts ([action] 1) or refuses an invite to room [liveId]. */
    fun answerCall(
        mode: Int,
        action: Int,
        liveId: String?,
        comeFrom: Int?,
        targetId: String? = null,
        extra: String? = null,
        callback: ((Boolean, VideoRoom?, Int?) -> Unit)? = null
    ) {
        api().operateLoveRoom(
            mode, 0, targetId ?: "", action, comeFrom ?: 0, 0, extra ?: "", liveId ?: "", ""
        ).async {
            onSuccess { success, response ->
                DelayedRunner.runDelayed(
                    block = if (success) VideoRoomSuccessCallback(callback, response)
                    else VideoRoomFailureCallback(callback, response)
                )
            }
            onFailure { t ->
                ErrorMessages.show(AppContextHolder.context(), t)
                callback?.invoke(false, null, null)
            }
        }
    }

    /** A call request sent without waiting for its answer. */
    fun requestCall(id: String?, source: Int, type: Int, mode: Int, time: Long?, extra: String?) {
        api().reqVideoCall(
            (time ?: System.currentTimeMillis()).toString(), 1, mode, id ?: "", source,
            actionType = type, reason = extra ?: ""
        ).async {}
    }

    /**
     * Asks for a random match; the callback gets the envelope code and the room when one is ready.
     * A matched room is announced as EventEnterRoom, which the match pages enter.
     */
    fun requestMatch(callback: (Boolean, Int, VideoRoom?) -> Unit) {
        val comeFrom = MatchLiveService.currentComeFrom()
        api().reqVideoCall(System.currentTimeMillis().toString(), 1, 1, "", comeFrom).async {
            onSuccess { success, response ->
                // A refusal (no host free) shows the server's text.
                if (!success) ErrorMessages.show(AppContextHolder.context(), ApiResult().apply { code = response.code; error = response.error })
                callback(success, response.code, response.data)
                val room = response.data
                // After what the callback queued (the page shows it is matching first).
                if (success && room != null) DelayedRunner.post { EventBus.post(EventEnterRoom(room, comeFrom)) }
            }
            onFailure { t ->
                ErrorMessages.show(AppContextHolder.context(), t)
                callback(false, -1, null)
            }
        }
    }

    /** Switches automatic matching on or off for this member. */
    fun startAutoMatch(on: Boolean, callback: (Boolean, AnchorLimitTips?, String?) -> Unit) {
        api().setAutoMatchStatus(value = if (on) 1 else 0).async {
            onSuccess { success, response -> callback(success, response.data, response.error) }
            onFailure { t -> callback(false, null, t.message) }
        }
    }

    /** Reports what happened to a video invite pop (shown, clicked, closed). */
    fun reportVideoPop(targetId: String?, status: Int, action: Int = 0, popType: Int = 0, popId: Long? = null) {
        api().matchPop(targetId ?: "", status, action, popType, popId, "").async(EmptyAsyncScope)
    }

    fun getEvaluationReview(liveId: String?, callback: (Boolean, EvaluationReview?) -> Unit) {
        api().getEvaluationReview(liveId ?: "").async(EvaluationReviewLoader(callback))
    }

    fun submitEvaluation(liveId: String?, starCount: Int?, callback: (Boolean) -> Unit) {
        api().submitEvaluation(liveId ?: "", starCount).async(GenericLoader { success, _ -> callback(success) })
    }

    fun getNotificationBar(callback: ((Boolean, NotificationBarBean?) -> Unit)?) {
        api().getNotificationBar().async(NotificationBarLoader(callback))
    }

    /** Online anchors' avatars (the video list's first page), for the match screen. */
    fun getAvatarList(callback: ((Boolean, AvatarListBean?) -> Unit)?) {
        val member = SessionManager.getMember()
        api().getVideoList(
            member.system_language ?: "", 1, 20, 1, gender = if (member.isMale()) "1" else "0"
        ).async(AvatarListLoader(callback))
    }

    fun getRoomInfo(liveId: String?, roomId: String?, scene: Int?, callback: ((Boolean, VideoRoom?) -> Unit)?) {
        api().getLoveRoomInfo(roomId ?: "", liveId ?: "", scene).async(VideoRoomLoader(callback))
    }

    /** [userId] ends call [liveId] for both sides. */
    fun hangUp(
        liveId: String?, roomId: String?, userId: String?, endReason: String?, traceId: String? = null,
        callback: ((Boolean, Any?) -> Unit)?
    ) {
        Logger.i(TAG, "hangUp :: liveId = $liveId, userId = $userId, endReason = $endReason")
        api().hangUpLoveRoom(liveId ?: "", roomId ?: "", endReason ?: "", traceId ?: "").async(GenericLoader(callback))
    }

    /**
     * Tells the server why a call could not go on (cancelled, timed out, could not enter ...),
     * which ends it there.
     */
    fun reportFailure(
        mode: Int, comeFrom: Int?, targetId: String?, traceId: String?, liveId: String?, reason: String,
        callback: ((Boolean, Any?) -> Unit)? = null
    ) {
        Logger.i(TAG, "reportFailure :: liveId = $liveId, reason = $reason")
        api().operateLoveRoom(
            mode, 0, targetId ?: "", 2, comeFrom ?: 0, 0, traceId ?: "", liveId ?: "", reason
        ).async {
            onSuccess { success, _ -> callback?.invoke(success, null) }
            onFailure { callback?.invoke(false, null) }
        }
    }

    private var lastOnlineReport = 0L

    /** The next online report counts from itself (0 seconds), not from the last one. */
    fun restartOnlineClock() {
        lastOnlineReport = 0L
    }

    /**
     * Reports the seconds online since the last report with the progress of the current reward
     * [box]; the callback gets the server's box (null when there is none or no answer came).
     */
    fun reportOnlineDuration(box: AnchorTimeBox?, callback: (AnchorTimeBox?) -> Unit) {
        val now = System.currentTimeMillis()
        val seconds = if (lastOnlineReport == 0L) 0 else ((now - lastOnlineReport) / 1000).toInt()
        lastOnlineReport = now
        api().reportOnlineDuration(
            seconds, 0, box?.reward_type ?: 0, box?.reward_id ?: "", box?.current_duration ?: 0, null, null, null
        ).async {
            onSuccess { success, response -> callback(if (success) response.data?.anchor_time_box else null) }
            onFailure { callback(null) }
        }
    }

    /** A chat line to the other side of call [liveId]. */
    fun sendRoomMessage(liveId: String?, targetId: String?, message: String, callback: ((Boolean, Any?) -> Unit)?) {
        api().sendLoveRoomMessage(liveId ?: "", targetId ?: "", message).async(GenericLoader(callback))
    }

    /** How long the other side's video took to show ([firstFrameTime] seconds) and when it went wrong. */
    fun reportVideoError(liveId: String?, firstFrameTime: Float, errorOccasion: String, cameraStatus: Int) {
        api().reportRate(liveId ?: "", 0, 0, 0f, 0, 0, 0f, 0f, firstFrameTime, errorOccasion, cameraStatus, 0f)
            .async(EmptyAsyncScope)
    }

    fun reportFirstFrame(liveId: String, type: Int, duration: Float, targetId: String?) {
        api().reportFirstFrame(
            hashMapOf("live_id" to liveId, "type" to type, "duration" to duration, "target_id" to (targetId ?: ""))
        ).async(EmptyAsyncScope)
    }

    fun sendChatMessage(content: String?, type: Int?, extra: String?, callback: ((Boolean, Any?) -> Unit)?) {
        api().sendChatMessage(content ?: "", type ?: 0, extra ?: "").async(GenericLoader(callback))
    }

    fun sendBarrage(content: String?, type: Int) {
        api().sendBarrage(content ?: "", type).async(EmptyAsyncScope)
    }

    fun reportStat(liveId: String, statType: Int, duration: Float, releaseType: String?) {
        api().reportStat(liveId, statType, duration, releaseType ?: "").async(EmptyAsyncScope)
    }

    fun reportError(
        liveId: String?, errorCode: Int, errorSubCode: Int, cost: Float, videoWidth: Int,
        videoHeight: Int, videoFps: Float, packageLostRate: Float, extraMetric: Float,
        errorOccasion: String, papCountPerMinute: Int, downLinkInfo: Float
    ) {
        api().reportError(
            liveId ?: "", errorCode, errorSubCode, cost, videoWidth, videoHeight, videoFps,
            packageLostRate, extraMetric, errorOccasion, papCountPerMinute, downLinkInfo
        ).async(EmptyAsyncScope)
    }

    fun reportMember(liveId: String?, targetId: String?, reportType: String?, callback: ((Boolean, Any?) -> Unit)?) {
        api().reportMember(liveId ?: "", targetId ?: "", reportType ?: "").async(GenericLoader(callback))
    }

    /** Sends [count] of gift [giftId] to the other side of the current call. */
    fun sendGift(type: Int, count: Int?, giftId: String?, targetId: String?, extra: String?, callback: ((Boolean, Any?) -> Unit)?) {
        api().sendGift(type, count ?: 1, giftId ?: "", targetId ?: "", extra ?: "").async(GenericLoader(callback))
    }
}
