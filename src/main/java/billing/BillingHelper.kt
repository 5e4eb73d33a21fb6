package billing

import com.core.common.bean.live.LiveAnchorStatus
import member.repository.MemberRepository
import session.SessionManager

/** What a call with an anchor costs this member. */
object BillingHelper {

    /**
     * The anchor's free-card status for this member (1: a video card can pay the call) and the
     * anchor's whole status; (null, null) when it could not be read.
     */
    fun fetchAnchorStatus(targetId: String?, callback: (Int?, LiveAnchorStatus?) -> Unit) {
        MemberRepository.getAnchorStatus(listOf(targetId), source = "live_room") { success, list ->
            val status = list?.firstOrNull { it.member_uid == targetId } ?: list?.firstOrNull()
            callback(if (success) status?.free else null, status)
        }
    }

    /** Video (mic) cards are offered to users, not to anchors. */
    fun isMicCardEnabled(): Boolean = SessionManager.getMember().isUser()
}
