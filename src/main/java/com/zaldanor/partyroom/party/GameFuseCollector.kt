/*
 * Appends the game carried by each message to the fragment's fuse list, skipping null messages and
 * null games; repeated games are appended again.
 */
package com.zaldanor.partyroom.party

import com.zaldanor.partyroom.data.msg.MsgContent
import kotlinx.coroutines.flow.FlowCollector

internal class GameFuseCollector(private val fragment: PartyLiveFragment) :
    FlowCollector<MsgContent?> {

    override suspend fun emit(value: MsgContent?) {
        value?.game?.let { fragment.gameFuseList.add(it) }
    }
}
