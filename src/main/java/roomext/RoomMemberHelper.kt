package roomext

import com.core.common.bean.live.VideoRoom
import com.core.common.bean.member.Member
import session.SessionManager

/**
 * Looks members up in a 1v1 room: live_members holds both sides keyed by member id, and the room's
 * member is the one who opened it (the host).
 */
object RoomMemberHelper {

    /** The other side of the call: the first live member that is not the session member. */
    fun targetMember(room: VideoRoom?): Member? {
        val me = SessionManager.getMember().id
        return room?.live_members?.values?.firstOrNull { it.id != me }
    }

    /** The session member's own entry in the room. */
    fun selfMember(room: VideoRoom?): Member? = findMember(room, SessionManager.getMember().id)

    fun findMember(room: VideoRoom?, id: String?): Member? {
        if (id.isNullOrEmpty()) return null
        return room?.live_members?.get(id) ?: room?.live_members?.values?.firstOrNull { it.id == id }
    }

    /** Who opened the room; the first live member when the room names none. */
    fun findHost(room: VideoRoom?): Member? = room?.member ?: room?.live_members?.values?.firstOrNull()

    /** Video is drawn only for a room that has a channel and has not ended (status 2). */
    fun canShowVideo(room: VideoRoom?): Boolean = room != null && !room.channel_id.isNullOrEmpty() && room.status != 2
}

/** The other side of the call (the member whose video is shown). */
val VideoRoom.speaker: Member?
    get() = RoomMemberHelper.targetMember(this)
