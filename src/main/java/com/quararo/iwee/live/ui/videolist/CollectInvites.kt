/*
 * Feeds the view model's invite flow into an InviteFlowCollector, returning at once when either is
 * null.
 */
package com.quararo.iwee.live.ui.videolist

internal suspend fun collectInvites(fragment: VideoListFragment) {
    val viewModel = fragment.mViewModel ?: return
    val inviteFlow = viewModel.inviteFlow() ?: return
    inviteFlow.collect(InviteFlowCollector(fragment))
}
