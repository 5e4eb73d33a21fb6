/*
 * Collects operation-position beans from a flow and shows each one on the fragment's top-view
 * banner.
 */
package com.zaldanor.partyroom.party

import com.core.common.bean.commom.OperationPositionBean
import kotlinx.coroutines.flow.FlowCollector

class `BannerCollector`(private val fragment: PartyLiveFragment) : FlowCollector<OperationPositionBean?> {
        fun updateBanner(bean: OperationPositionBean?) {
            // Null beans are passed on too, and nothing happens while the binding is null.
            fragment.mBinding?.topView?.setBanner(bean)
        }

        override suspend fun emit(value: OperationPositionBean?) {
            updateBanner(value)
        }
    }
