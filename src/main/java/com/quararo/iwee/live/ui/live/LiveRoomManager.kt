/*
 * Wraps the server calls of one live video-call screen. Each action forwards to LiveRepository,
 * and the user-facing actions show the view's loading state before the request, then hide it in
 * the reply callback before running the caller's block. The current room is kept in a RoomHolder,
 * which release clears. The logged-in member is read once, when the manager is built, and is used
 * as the leaving user. initialize sets up the view once and then asks it to join the channel.
 */
package com.quararo.iwee.live.ui.live

import android.content.Context
import android.os.Handler
import session.SessionManager
import com.core.common.bean.live.VideoRoom
import com.core.common.bean.member.Member
import com.core.common.utils.ToastUtils
import pc.StringIds
import call.CallManager
import logging.Logger2
import app.live.api.LiveRepository
import roomext.RoomMemberHelper
import scheduler.DelayedRunner

/**
 * view is nullable, so every call still reaches the server without a view and simply skips the UI
 * steps.
 */
class LiveRoomManager(
    val view: LiveView?, private val context: Context?, private val liveId: String?,
    private val handler: Handler?
) {

    val roomHolder: RoomHolder? = RoomHolder()
    /**
     * Read once at construction, so a change of session member afterwards is not seen by
     * leaveRoom.
     */
    private val member: Member? = SessionManager.getInstance().getCurrentMember()

    val currentRoom: VideoRoom?
        get() = roomHolder?.room

    /**
     * The reply's success flag and payload are ignored; loading is hidden and block runs in either
     * case.
     */
    fun sendChatMessage(content: String?, type: Int?, extra: String?, block: (() -> Unit)?) {

        view?.showLoading(true)
        LiveRepository.sendChatMessage(
            content, type, extra
        ) { _: Boolean, _: Any? ->
            view?.showLoading(false)
            block?.invoke()
        }
    }

    /**
     * initializeOnce comes before joinChannel, so the view is set up before it is asked to join.
     */
    fun initialize() {

        view?.initializeOnce()
        joinChannel()
    }

    /**
     * Only a successful reply with status 2 closes the page; a failed request or any other status
     * leaves it open.
     */
    fun checkRoomInfo(room: VideoRoom?) {

        Logger2.d(
            "LiveManager", "checkRoomInfo :: "
        )
        LiveRepository.getRoomInfo(
            room?.live_id, room?.room_id, 1
        ) { success: Boolean, videoRoom: VideoRoom? ->
            if (success && videoRoom != null) {
                if (videoRoom.status != null && videoRoom.status == 2) {
                    view?.finishLiveFragment()
                }
            }
        }
    }

    /**
     * Unlike leaveRoom, the user id comes from the caller and no traceId is sent. A failure is
     * tracked with a null comefrom, and block still runs.
     */
    fun hangUp(
        liveId: String?, roomId: String?, userId: String?, remoteMsg: String?, status: Int?,
        block: (() -> Unit)?
    ) {

        view?.showLoading(true)
        LiveRepository.hangUp(
            liveId, roomId, userId, remoteMsg
        ) { success: Boolean, _: Any? ->
            if (!success) {
                CallManager.trackEvent(
                    "live_error",
                    currentRoom?.live_id,
                    currentRoom?.let { RoomMemberHelper.targetMember(it) }
                        ?.member_id,
                    null,
                    "hang_up_error",
                    null
                )
            }
            view?.showLoading(false)
            block?.invoke()
        }
    }

    /**
     * Fire-and-forget: no loading state and no reply handling.
     */
    fun sendBarrage(content: String? = "", type: Int) {

        LiveRepository.sendBarrage(
            content, type
        )
    }

    fun reportStat(
        liveId: String, statType: Int, duration: Float, releaseType: String?
    ) {

        LiveRepository.reportStat(
            liveId, statType, duration, releaseType
        )
    }

    fun reportError(
        liveId: String?, errorCode: Int, errorSubCode: Int, cost: Float, videoWidth: Int,
        videoHeight: Int, videoFps: Float, packageLostRate: Float, extraMetric: Float,
        errorOccasion: String, papCountPerMinute: Int, downLinkInfo: Float
    ) {

        LiveRepository.reportError(
            liveId, errorCode, errorSubCode,
            cost, videoWidth, videoHeight, videoFps, packageLostRate, extraMetric, errorOccasion,
            papCountPerMinute, downLinkInfo
        )
    }

    /**
     * Reports the room's target member by its id field. A failed request shows report_failed
     * through ToastOnFailureCallback; success shows nothing.
     */
    fun reportMember(reportType: String?) {

        val roomMember = RoomMemberHelper.targetMember(currentRoom)
        LiveRepository.reportMember(
            currentRoom?.live_id,
            roomMember?.id, reportType, ToastOnFailureCallback
        )
    }

    private fun joinChannel() {

        view?.joinAgoraChannel()
    }

    fun sendGift(
        giftId: String?, giftNum: Int?, extra: String?, block: (() -> Unit)?
    ) {

        view?.showLoading(true)
        LiveRepository.sendGift(
            0, giftNum, giftId, null, extra
        ) { _: Boolean, _: Any? ->
            view?.showLoading(false)
            block?.invoke()
        }
    }

    /**
     * Holds no state, so a single instance serves every report; the result payload is ignored.
     */
    object ToastOnFailureCallback : (Boolean, Any?) -> Unit {
        override fun invoke(success: Boolean, result: Any?) {
            if (!success) {
                ToastUtils.showToast(StringIds.report_failed)
            }
        }
    }

    /**
     * Leaves the call: the server ends it for both sides ([endReason] "" when the user hung up), then
     * [block] runs whatever the answer.
     */
    fun leaveRoom(
        roomId: String?, liveId: String?, endReason: String?, traceId: String?, comefrom: Int?,
        block: (() -> Unit)?
    ) {
        Logger2.d("LiveManager", "leaveRoom :: liveId = $liveId, endReason = $endReason, comefrom = $comefrom")
        view?.showLoading(true)
        // The leaving user is the member captured at construction, and its id is null when no
        // member was set at that time.
        LiveRepository.hangUp(liveId, roomId, member?.id, endReason, traceId) { success: Boolean, _: Any? ->
            if (!success) {
                // A failure is tracked with the target's member_id field, while requestNextCall
                // and reportMember send the target's id field.
                CallManager.trackEvent("live_error", liveId, currentRoom?.let { RoomMemberHelper.targetMember(it) }?.member_id,
                    comefrom, "hang_up_error", null)
            }
            view?.showLoading(false)
            block?.invoke()
        }
    }

    /** The callee did not answer in time: the server drops the invite, then [block] runs. */
    fun timeoutInvite(targetId: String?, comefrom: Int?, liveId: String?, block: (() -> Unit)?) {
        endInvite(targetId, comefrom, liveId, "timeout", block)
    }

    /** The caller gave up before the callee answered: the server drops the invite, then [block] runs. */
    fun cancelInvite(targetId: String?, comefrom: Int?, liveId: String?, block: (() -> Unit)?) {
        endInvite(targetId, comefrom, liveId, "cancel", block)
    }

    /**
     * reason is the literal "timeout" or "cancel" from the two callers. Unlike the other callbacks
     * here, block is handed to DelayedRunner.runOnMain instead of being invoked directly.
     */
    private fun endInvite(targetId: String?, comefrom: Int?, liveId: String?, reason: String, block: (() -> Unit)?) {
        view?.showLoading(true)
        LiveRepository.reportFailure(0, comefrom, targetId, null, liveId, reason) { _: Boolean, _: Any? ->
            view?.showLoading(false)
            DelayedRunner.runOnMain { block?.invoke() }
        }
    }

    /** The other side's first video frame showed after [duration] seconds. */
    fun reportFirstFrame(liveId: String, type: Int, duration: Float, targetId: String?) {
        LiveRepository.reportFirstFrame(liveId, type, duration, targetId)
    }

    /** Sends chat line [content] to the other side of the call. */
    fun requestNextCall(content: String?) {
        // Blank content or a missing room returns silently, with no request sent. Only a failed
        // send shows a toast.
        if (content.isNullOrBlank()) return
        val room = currentRoom ?: return
        LiveRepository.sendRoomMessage(room.live_id, RoomMemberHelper.targetMember(room)?.id, content) { success: Boolean, _: Any? ->
            if (!success) ToastUtils.showToast(StringIds.send_failed)
        }
    }

    /** The page is gone: the room is forgotten ([type] 0: the page was destroyed). */
    fun release(type: Int = 0) {
        Logger2.d("LiveManager", "release :: type = $type")
        // roomHolder is always set at construction, so this always clears the room. After that,
        // currentRoom is null and requestNextCall returns early.
        roomHolder?.room = null
    }

    companion object
}
