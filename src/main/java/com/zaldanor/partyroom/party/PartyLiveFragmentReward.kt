package com.zaldanor.partyroom.party

import com.zaldanor.partyroom.data.msg.MsgContent

// Shows the reward dialog in the top view for each reward message.
internal suspend fun PartyLiveFragment.`collectReward`() {
    val roomViewModel = this.roomViewModel ?: return
    val rewardFlow = roomViewModel.rewardFlow() ?: return
    rewardFlow.collect { msg ->
        fun showReward(msg: MsgContent?) {
            msg ?: return
            // One dialog call per message; nothing is shown while the binding or top view is null.
            mBinding?.topView?.showRewardDialog(msg)
        }

        showReward(msg)
    }
}
