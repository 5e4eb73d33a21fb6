/*
 * Shows each emitted task in the top view; the flow carries no nulls, so every emission is shown
 * whenever the binding exists.
 */
package com.zaldanor.partyroom.party

import com.core.common.bean.member.PartyUserTask
import kotlinx.coroutines.flow.FlowCollector

internal class UserTaskCollector(private val fragment: PartyLiveFragment) :
    FlowCollector<PartyUserTask> {

    override suspend fun emit(value: PartyUserTask) {
        fragment.mBinding?.topView?.showUserTask(value)
    }
}
