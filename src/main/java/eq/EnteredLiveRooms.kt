package eq

import java.util.Collections

/**
 * Which live rooms this device has already entered: a room whose live_id was entered once is not
 * entered again (a repeated start for the same call is dropped).
 */
object EnteredLiveRooms {

    private val entered: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    /** Whether room [liveId] may still be entered (known id, not entered yet). */
    fun isWaiting(liveId: String?): Boolean = !liveId.isNullOrEmpty() && !entered.contains(liveId)

    fun markEntered(liveId: String?) {
        if (!liveId.isNullOrEmpty()) entered.add(liveId)
    }
}
