/*
 * Emits the live room from the given room bean on the room info flow, emitting null when the bean
 * is null.
 */
package app.live.viewmodel

import com.zaldanor.partyroom.data.bean.PartyLiveRoomBean
import kotlinx.coroutines.CoroutineScope

internal final class RoomInfoUploadEmitter(private val viewModel: LiveBaseViewModel, private val bean: PartyLiveRoomBean?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.roomInfoFlow.emit(bean?.live_room)
    }
}
