/*
 * Sends each non-null mic limit message to the top view, and does nothing for null values or when
 * the binding or top view is missing.
 */
package com.zaldanor.partyroom.party

import com.zaldanor.partyroom.data.msg.MsgContent
import kotlinx.coroutines.flow.FlowCollector

internal class MicLimitCollector(private val fragment: PartyLiveFragment) : FlowCollector<MsgContent?> {
    override suspend fun emit(value: MsgContent?) {
        if (value != null) {
            fragment.mBinding?.topView?.setMicLimitView(value)
        }
    }
}
