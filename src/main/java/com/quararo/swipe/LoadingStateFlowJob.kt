/*
 * Collects the loading flow into LoadingStateCollector; skipped when the view model or flow is
 * null.
 */
package com.quararo.swipe

internal suspend fun TabFemaleFragment.collectLoadingState() {
    val viewModel = mViewModel ?: return
    viewModel.loadingFlow()?.collect(LoadingStateCollector(this))
}
