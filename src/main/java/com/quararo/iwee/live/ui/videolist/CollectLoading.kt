/*
 * Feeds the view model's loading flow into a LoadingFlowCollector, returning at once when either
 * is null.
 */
package com.quararo.iwee.live.ui.videolist

internal suspend fun collectLoading(fragment: VideoListFragment) {
    val viewModel = fragment.mViewModel ?: return
    val loadingFlow = viewModel.loadingFlow() ?: return
    loadingFlow.collect(LoadingFlowCollector(fragment))
}
