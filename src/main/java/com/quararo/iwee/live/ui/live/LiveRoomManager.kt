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
import xb.RoomUtils

class LiveRoomManager(
    val view: LiveView?, private val context: Context?, private val liveId: String?,
    private val handler: Handler?
) {

    val roomHolder: RoomHolder? = RoomHolder()
    private val member: Member? = SessionManager.getInstance().getCurrentMember()

    /**
     * Read through the holder on each access, so a room assigned later is seen here.
     */
    val currentRoom: VideoRoom?
        get() = roomHolder?.room

    /**
     * The loading indicator is cleared and block runs whatever the send result, so block must not
     * assume success.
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
     * View setup through initializeOnce always runs before the channel join is requested.
     */
    fun initialize() {

        view?.initializeOnce()
        joinChannel()
    }

    fun checkRoomInfo(room: VideoRoom?) {

        Logger2.d(
            "LiveManager", "checkRoomInfo :: "
        )
        LiveRepository.getRoomInfo(
            room?.live_id, room?.room_id, 1
        ) { success: Boolean, videoRoom: VideoRoom? ->
            if (success && videoRoom != null) {
                // Only a successful lookup that returns a room with status 2 closes the fragment;
                // failures and other statuses leave the view unchanged.
                if (videoRoom.status != null && videoRoom.status == 2) {
                    view?.finishLiveFragment()
                }
            }
        }
    }

    fun hangUp(
        liveId: String?, roomId: String?, userId: String?, remoteMsg: String?, status: Int?,
        block: (() -> Unit)?
    ) {

        view?.showLoading(true)
        // On failure the error is only tracked; loading is still hidden and block still runs.
        LiveRepository.hangUp(
            liveId, roomId, userId, remoteMsg
        ) { success: Boolean, _: Any? ->
            if (!success) {
                CallManager.trackEvent(
                    "live_error",
                    currentRoom?.live_id,
                    currentRoom?.let { RoomUtils.getRoomMember(it) }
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

    fun reportMember(reportType: String?) {

        // With no current room, a null live_id is sent.
        val roomMember = RoomUtils.getRoomMember(currentRoom)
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
        // The callback result is ignored; loading is hidden and block runs on failure too.
        LiveRepository.sendGift(
            0, giftNum, giftId, null, extra
        ) { _: Boolean, _: Any? ->
            view?.showLoading(false)
            block?.invoke()
        }
    }

    /**
     * Stateless singleton shared by every call; shows a toast only on failure and does nothing on
     * success.
     */
    object ToastOnFailureCallback : (Boolean, Any?) -> Unit {
        override fun invoke(success: Boolean, result: Any?) {
            if (!success) {
                ToastUtils.showToast(StringIds.report_failed)
            }
        }
    }

    companion object
}
