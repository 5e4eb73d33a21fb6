/*
 * Hands every member flow emission to a MemberMsgCollector bound to this fragment.
 */
package com.zaldanor.partyroom.cp

internal suspend fun CpLiveFragment.memberFlowCollector() {
    val flow = memberViewModel?.memberFlow() ?: return
    flow.collect(MemberMsgCollector(this))
}
