/*
 * Every member refresh emission, whatever its value, makes the member view model reload members.
 */
package com.zaldanor.partyroom.cp

internal suspend fun CpLiveFragment.memberRefreshFlowCollector() {
    val flow = roomViewModel?.memberRefreshFlow() ?: return
    flow.collect {
        memberViewModel?.refreshMembers()
    }
}
