package com.zaldanor.partyroom.party

import com.zaldanor.partyroom.data.bean.PartyLiveRoomInfoBean
import kotlinx.coroutines.flow.FlowCollector

/** Shows each new state of the room (seats, name, notice) on the page. */
internal class LiveRoomCollector(private val fragment: PartyLiveFragment) :
    FlowCollector<PartyLiveRoomInfoBean?> {

    override suspend fun emit(value: PartyLiveRoomInfoBean?) {
        value?.let { fragment.showRoom(it) }
    }
}
