/*
 * Updates the shown room name from messages that carry a live room name; a null at any step of
 * that chain leaves the name unchanged.
 */
package com.zaldanor.partyroom.party

import com.zaldanor.partyroom.data.msg.MsgContent
import kotlinx.coroutines.flow.FlowCollector

internal class RoomNameCollector(private val fragment: PartyLiveFragment) :
    FlowCollector<MsgContent?> {

    override suspend fun emit(value: MsgContent?) {
        value?.live_room?.room_name?.let { fragment.mBinding?.topView?.setRoomName(it) }
    }
}
