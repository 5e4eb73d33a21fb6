/*
 * Shows the fragment's loading view for true and hides it for false. Emissions are ignored while
 * the binding or the view is null.
 */
package com.quararo.iwee.live.ui.videolist

import kotlinx.coroutines.flow.FlowCollector

class LoadingFlowCollector(
    private val fragment: VideoListFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.mBinding?.let { binding ->
            if (value) {
                binding.loadingView?.show()
            } else {
                binding.loadingView?.hide()
            }
        }
    }
}
