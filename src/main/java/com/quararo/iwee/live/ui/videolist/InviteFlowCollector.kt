/*
 * Handles each emitted invite. A non-null member/room pair opens the live waiting screen, and the
 * flow's value is then reset to null.
 */
package com.quararo.iwee.live.ui.videolist

import com.core.common.bean.live.VideoRoom
import com.garsavo.bean.InviteMember
import kotlinx.coroutines.flow.FlowCollector

class InviteFlowCollector(
    private val fragment: VideoListFragment
) : FlowCollector<Pair<InviteMember, VideoRoom>?> {
    override suspend fun emit(value: Pair<InviteMember, VideoRoom>?) {
        value?.let { invite ->
            fragment.jumpToLiveWaiting(invite)
            // After the reset, a later collector sees no pending invite. The resulting null
            // emission is skipped by the let above.
            fragment.mViewModel?.inviteFlow()?.value = null
        }
    }
}
