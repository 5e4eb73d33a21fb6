/*
 * Collects the waiting-room flow into JumpToWaitingCollector; skipped when the view model or flow
 * is null.
 */
package com.quararo.swipe

internal suspend fun TabFemaleFragment.collectJumpToWaiting() {
    val viewModel = mViewModel ?: return
    viewModel.waitingRoomFlow()?.collect(JumpToWaitingCollector(this))
}
