/*
 * Mirrors each loading flag onto the loading view: true shows it, false hides it. Emissions are
 * dropped once the binding is null.
 */
package com.quararo.swipe

import kotlinx.coroutines.flow.FlowCollector

internal class LoadingStateCollector(
    private val fragment: TabFemaleFragment
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        collectLoading(value)
    }

    private fun collectLoading(it: Boolean) {
        if (it) {
            fragment.mBinding?.loadingView?.show()
        } else {
            fragment.mBinding?.loadingView?.hide()
        }
    }
}
