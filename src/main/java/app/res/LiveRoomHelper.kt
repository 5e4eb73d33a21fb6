package app.res

import service.ServiceLocator
import tracking.TrackEvent
import tracking.TrackService

/** Party room enter state shared by the room pages, and the names/error reports of room entering. */
object LiveRoomHelper {

    /** True while a room enter request is under way. */
    @Volatile
    var isJoiningRoom: Boolean = false
        private set

    fun setJoiningRoom(joining: Boolean) {
        isJoiningRoom = joining
    }

    /** Room type (room mode) as the reports name it: 1 = cp room, anything else a party room. */
    fun roomTypeName(type: Int?): String = if (type == 1) "cp_room" else "party_room"

    fun reportError(type: String, referId: String?, msg: String?, err_code: Int? = null) {
        ServiceLocator.get(TrackService::class.java)?.track(
            TrackEvent(type)
                .putString("refer_id", referId ?: "")
                .putString("msg", msg ?: "")
                .put("err_code", err_code)
        )
    }
}
