package app.res

import com.core.common.bean.member.Member
import service.ServiceLocator
import session.SessionManager
import tracking.TrackEvent
import tracking.TrackService

/** Party room helpers: the room's analytics events and who is the room's owner. */
object ResManager {

    /** Sends the party room event [name] about room/member [id] ([mode] = room mode) with [params]. */
    fun report(name: String, id: String?, mode: Int? = null, params: Map<String, String>? = null) {
        val event = TrackEvent(name).put("id", id).put("mode", mode)
        params?.forEach { (key, value) -> event.put(key, value) }
        ServiceLocator.get(TrackService::class.java)?.track(event)
    }

    /** True when [owner] is the signed-in member. */
    fun isOwner(owner: Member?): Boolean {
        val self = SessionManager.getMemberId()
        return owner != null && !self.isNullOrEmpty() && (owner.id == self || owner.member_id == self)
    }
}
