package com.zaldanor.partyroom.cp

import com.core.common.bean.member.Member
import kotlinx.coroutines.flow.FlowCollector

/** Shows each new member list of the cp room; a failed load (null) keeps the last one. */
internal class MemberMsgCollector(private val fragment: CpLiveFragment) : FlowCollector<List<Member>?> {

    override suspend fun emit(value: List<Member>?) {
        value?.let { fragment.showMembers(it) }
    }
}
