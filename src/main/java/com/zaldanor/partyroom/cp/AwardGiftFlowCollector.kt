/*
 * Each non-null award gift emission displays the first entry of mAwardGift, if one exists.
 */
package com.zaldanor.partyroom.cp

internal suspend fun CpLiveFragment.awardGiftFlowCollector() {
    val flow = roomViewModel?.awardGiftFlow() ?: return
    flow.collect {
        if (it == null) return@collect
        if (mAwardGift.isNotEmpty()) {
            showAwardGift(mAwardGift[0])
        }
    }
}
