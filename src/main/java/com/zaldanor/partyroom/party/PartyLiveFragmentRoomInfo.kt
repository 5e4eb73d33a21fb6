package com.zaldanor.partyroom.party

import com.core.common.bean.member.Member

// Passes each member change on to the room view model together with the current room info.
internal suspend fun PartyLiveFragment.`collectMemberInfo`() {
    val roomViewModel = this.roomViewModel ?: return
    val roomInfoFlow = roomViewModel.memberInfoFlow() ?: return
    roomInfoFlow.collect { pair ->
        fun updateRoomInfo(pair: Pair<Member, Int>?) {
            pair ?: return
            // The view model and partyLiveRoomInfoBean are read again at each emission, so a
            // cleared model drops the update.
            this.roomViewModel?.updateMemberInfo(partyLiveRoomInfoBean, pair.first, pair.second)
        }

        updateRoomInfo(pair)
    }
}
