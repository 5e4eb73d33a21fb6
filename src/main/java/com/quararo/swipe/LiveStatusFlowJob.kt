/*
 * Collects the live-status flow into LiveStatusCollector; skipped when the view model or flow is
 * null.
 */
package com.quararo.swipe

internal suspend fun TabFemaleFragment.collectLiveStatus() {
    val viewModel = mViewModel ?: return
    viewModel.liveStatusFlow()?.collect(LiveStatusCollector(this))
}
