/*
 * Emits only the live_room field of the message content into the view model's liveRoomInfoFlow
 * when run is called.
 */
package app.live.viewmodel

import com.zaldanor.partyroom.data.msg.MsgContent

class LiveRoomInfoCoroutine(
    private val viewModel: LiveBaseViewModel,
    private val content: MsgContent,
) {

    suspend fun run() {
        val liveRoom = viewModel.liveRoomInfoFlow()
        liveRoom.emit(content.live_room)
    }
}
