/*
 * Applies the result of a room join. On success it publishes bean's live_room to joinedRoomInfo,
 * even when that is null; on failure it sets roomError to 2.
 */
package app.live.viewmodel

import com.zaldanor.partyroom.data.bean.PartyLiveRoomBean

class LiveRoomUpdateTask(
    private val success: Boolean,
    private val viewModel: LiveBaseViewModel,
    private val bean: PartyLiveRoomBean?,
) : () -> Unit {

    override fun invoke() {
        if (success) {
            val liveRoom = viewModel.joinedRoomInfo()
            liveRoom.value = bean?.live_room

        } else {
            val roomError = viewModel.roomError()
            roomError.value = 2
        }
    }
}
