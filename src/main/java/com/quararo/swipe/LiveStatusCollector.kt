/*
 * Updates the small live preview from each non-null anchor status. With party info, it shows the
 * video only when the room id string equals the current member's member_id. Without party info,
 * the fragment switches to its leave-channel view.
 */
package com.quararo.swipe

import com.core.common.bean.live.LiveAnchorStatus
import kotlinx.coroutines.flow.FlowCollector

internal class LiveStatusCollector(
    private val fragment: TabFemaleFragment
) : FlowCollector<LiveAnchorStatus?> {

    override suspend fun emit(value: LiveAnchorStatus?) {
        collect(value)
    }

    private suspend fun collect(status: LiveAnchorStatus?) {
        status?.let { data ->
            data.party_info?.let { partyInfo ->
                // Only show the preview when the party room belongs to the current member
                if (partyInfo.room_id?.toString() == fragment.curMember?.member_id) {
                    fragment.mBinding?.liveSmallPreview?.setTextureView(partyInfo, data)
                }
            } ?: fragment.setLeaveChannelView()

            // The card is set for every non-null status, with or without party info; only free ==
            // 1 counts as true.
            fragment.mBinding?.liveSmallPreview?.setCard(data.free == 1)
        }
    }
}
