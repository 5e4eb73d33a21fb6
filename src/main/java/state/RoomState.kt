package state

import call.CallManager
import com.zaldanor.partyroom.PartyRoomManager

/** Whether the member is busy in a room: in a 1v1 call, or in a party room (shown or floating). */
object RoomState {
    fun isInCall(): Boolean = CallManager.isInCall()

    fun isInLive(): Boolean = PartyRoomManager.current != null
}
