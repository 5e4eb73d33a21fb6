package stat

import com.quararo.iwee.live.ui.live.InviteTypeHelper
import tracking.DurationEvent

/** How long a match attempt waited, of match type [matchType], and whether it reached a room. */
class WaitDurationEvent(name: String, matchType: String) : DurationEvent(name) {

    init {
        put("match_type", matchType)
    }

    /** The match type named after the come-from value of the match. */
    fun matchType(comeFrom: Int?) = apply { put("match_type", InviteTypeHelper.inviteTypeName(comeFrom)) }

    fun enterRoom(entered: Boolean) = apply { put("enter_room", entered) }

    fun memberId(memberId: String?) = apply { put("target_user_id", memberId) }

    fun liveId(liveId: String?) = apply { put("live_id", liveId) }
}
