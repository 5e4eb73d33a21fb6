/*
 * Collects member and room pairs from the view model. On each non-null pair it opens the live
 * waiting screen, then clears the flow.
 */
package com.quararo.swipe

import com.core.common.bean.live.VideoRoom
import com.core.common.bean.member.Member
import kotlinx.coroutines.flow.FlowCollector

internal class JumpToWaitingCollector(
    private val fragment: TabFemaleFragment
) : FlowCollector<Pair<Member, VideoRoom>?> {

    override suspend fun emit(value: Pair<Member, VideoRoom>?) {
        collectWaiting(value)
    }

    private fun collectWaiting(it: Pair<Member, VideoRoom>?) {
        it?.let {
            fragment.jumpToLiveWaiting(it)
            // Setting the value back to null keeps the same pair from triggering the jump again.
            // The resulting null emission is skipped by the let.
            fragment.mViewModel?.waitingRoomFlow()?.value = null
        }
    }
}
