package call

import com.apm.core.ApmService
import com.core.common.bean.anchor.AnchorTimeBox
import com.core.common.bean.member.Member
import com.quararo.iwee.live.ui.live.InviteTypeHelper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app-wide state around 1v1 calls that the screens share: the live room now shown, whether a
 * new call may start, the member a failed call is kept for, and the call events sent to the APM
 * event service. (Earlier names: AppLogs, LiveCallManager.)
 */
object CallManager {

    private var currentLiveId: String? = null
    private var liveChannel: String? = null
    private var inBackground = false
    private var enterSucceeded = false
    private var videoPopShowing = false
    private var exposure = false
    private var evaluating = false
    private var matchInviteDuration = 0
    private var member: Member? = null
    private var taskUrl: String? = null
    private val avatars = CopyOnWriteArrayList<String>()

    /** The anchor's current online/live time reward box, null when there is none. */
    var anchorTimeBox: AnchorTimeBox? = null

    /** Reward ids whose completed task was already reported. */
    val shownRewardIds: MutableSet<String> = mutableSetOf()

    /** Set by the live screen when it shows a room, and to "" when it closes. */
    fun setCurrentLiveId(liveId: String?) {
        currentLiveId = liveId
    }

    fun currentRoomId(): String? = currentLiveId

    fun isInCall(): Boolean = !currentLiveId.isNullOrEmpty()

    /** A new call may start only while no live room is shown. */
    fun canCall(): Boolean = !isInCall()

    fun setLiveChannel(channel: String?) {
        liveChannel = channel
    }

    fun setInBackground(background: Boolean) {
        inBackground = background
    }

    fun setEnterSucceeded(succeeded: Boolean) {
        enterSucceeded = succeeded
    }

    fun setVideoPopShowing(showing: Boolean) {
        videoPopShowing = showing
    }

    fun setExposure(exposed: Boolean) {
        exposure = exposed
    }

    fun setEvaluating(value: Boolean) {
        evaluating = value
    }

    fun setMatchInviteDuration(duration: Int) {
        matchInviteDuration = duration
    }

    /** The member a call failed with (for example for lack of coins), kept to call again later. */
    fun setMember(member: Member?) {
        this.member = member
    }

    fun getMember(): Member? = member

    /** The jump type sent with a call: the name of the invite type [comeFrom]. */
    fun jumpTypeOf(comeFrom: Int?): String = InviteTypeHelper.inviteTypeName(comeFrom)

    /** The come-from values of calls made by random matching. */
    fun isMatchComeFrom(comeFrom: Int?): Boolean = comeFrom == 2 || comeFrom == 3 || comeFrom == 5 || comeFrom == 51

    /** Anchor avatars the match screen cycles through. */
    fun matchAvatars(): List<String> = avatars

    fun setMatchAvatars(list: List<String>) {
        avatars.clear()
        avatars.addAll(list)
    }

    /** The page of the member's current task, opened again when the task is done. */
    fun recordTaskUrl(url: String?) {
        taskUrl = url
    }

    fun currentUrl(): String? = taskUrl

    /**
     * Sends call event [event] (for example "video_call_error" or "live_error") for room [liveId]
     * and member [memberId] to the APM event service.
     */
    fun track(
        event: String,
        liveId: String?,
        memberId: String?,
        comeFrom: Int? = null,
        reason: String? = null,
        params: Map<String, String>? = null
    ) {
        ApmService.getEventService().track(event) {
            put("live_id", liveId)
            put("target_member_id", memberId)
            if (comeFrom != null) put("come_from", comeFrom.toString())
            if (reason != null) put("reason", reason)
            if (params != null) putAll(params)
        }
    }

    /** [track] with the room-enter handler's names for the reason and extra properties. */
    fun trackEvent(
        event: String,
        liveId: String?,
        memberId: String?,
        comeFrom: Int? = null,
        errorCode: String? = null,
        extras: Map<String, String>? = null
    ) = track(event, liveId, memberId, comeFrom, errorCode, extras)
}
