/*
 * Handles each wish update in order: it stores the wish on the cached room info, redraws the owner
 * wish in the top view, and then posts a refresh event on the bus.
 */
package com.zaldanor.partyroom.party

import com.zaldanor.partyroom.data.bean.PartyLiveWishInfoBean
import com.zaldanor.partyroom.data.event.PartyLiveWishRefreshEvent
import eventbus.EventBus
import kotlinx.coroutines.flow.FlowCollector

internal class OwnerWishCollector(private val fragment: PartyLiveFragment) :
    FlowCollector<PartyLiveWishInfoBean?> {

    override suspend fun emit(value: PartyLiveWishInfoBean?) {
        // Null is not filtered out, so a null emission clears the stored wish and reaches both the
        // view and the event.
        fragment.partyLiveRoomInfoBean?.wish_info = value
        fragment.mBinding?.topView?.setOwnerWish(value)
        EventBus.post(PartyLiveWishRefreshEvent(value))
    }
}
