package com.zaldanor.partyroom.party

import com.core.common.bean.member.Member
import kotlinx.coroutines.flow.FlowCollector

/** Sets the bottom bar's seat and mic buttons from the member's own seat (null = none). */
internal class BottomFlowCollector(private val fragment: PartyLiveFragment) : FlowCollector<Member?> {

    override suspend fun emit(value: Member?) {
        fragment.updateBottom(value)
    }
}
