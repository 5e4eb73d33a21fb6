package com.zaldanor.partyroom.cp

import com.core.common.bean.member.Member
import com.zaldanor.partyroom.party.PartyLiveFragment

/**
 * A cp room's page (route "/partyRoom/live" with room_mode 1): a party room of two seats, the
 * owner's and their cp guest's, that also shows who else is in the room (refreshed as members
 * come and go), the room's reminds (tips counting down, a game starting) and the gifts sent in it.
 */
class CpLiveFragment : PartyLiveFragment() {

    override fun getName(): String = "cp_room"

    override fun getCnTitle(): String = "CP房"

    override fun collectRoomKind() {
        collect { awardGiftFlowCollector() }
        collect { gameFlowCollector() }
        collect { memberFlowCollector() }
        collect { memberRefreshFlowCollector() }
        collect { roomRemindFlowCollector() }
        collect { roomGiftFlowCollector() }
    }

    override fun onRoomEntered() {
        super.onRoomEntered()
        memberViewModel?.refreshMembers()
    }

    /** The members in the room now. */
    fun showMembers(members: List<Member>) {
        mBinding?.topView?.setAudience(members.size)
    }
}
