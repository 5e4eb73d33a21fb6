/*
 * On each non-null tick, shows the first entry of the fragment's award-gift list, and does nothing
 * when that list is empty; the tick's value is only checked for null and never read.
 */
package com.zaldanor.partyroom.party

import kotlinx.coroutines.flow.FlowCollector

internal class FirstAwardGiftCollector(private val fragment: PartyLiveFragment) :
    FlowCollector<Long?> {

    override suspend fun emit(value: Long?) {
        if (value != null) {
            if (fragment.mAwardGift.isNotEmpty()) {
                fragment.showAwardGift(fragment.mAwardGift[0])
            }
        }
    }
}
