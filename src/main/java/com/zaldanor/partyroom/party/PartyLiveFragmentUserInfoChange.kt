/*
 * Collects member-and-number pairs from the room view model and redraws the seat keyed by the
 * member's mic_id; a null view model or flow returns at once.
 */
package com.zaldanor.partyroom.party

import com.core.common.bean.member.Member

// Refreshes the seat of a member whose info changed.
internal suspend fun PartyLiveFragment.`collectUserInfoChange`() {
    val roomViewModel = this.roomViewModel ?: return
    val userInfoChangeFlow = roomViewModel.userInfoChangeFlow() ?: return
    userInfoChangeFlow.collect { pair ->
        fun updateSeat(pair: Pair<Member, Int>?) {
            pair ?: return
            mBinding?.seatView?.updateItemView(pair.first.mic_id, pair.first, pair.second)
        }

        updateSeat(pair)
    }
}
