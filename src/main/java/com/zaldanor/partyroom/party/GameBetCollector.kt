/*
 * Sends each non-null game bet message to the top view's bet display, and skips null messages or a
 * missing binding or top view.
 */
package com.zaldanor.partyroom.party

import com.zaldanor.partyroom.data.msg.MsgContent
import kotlinx.coroutines.flow.FlowCollector

internal class GameBetCollector(private val fragment: PartyLiveFragment) :
    FlowCollector<MsgContent?> {

    override suspend fun emit(value: MsgContent?) {
        if (value != null) {
            fragment.mBinding?.topView?.setGameBetView(value)
        }
    }
}
