/*
 * Launches invite and loading collection in separate coroutines of the scope, so neither blocks
 * the other.
 */
package com.quararo.iwee.live.ui.videolist

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun startCollecting(scope: CoroutineScope, fragment: VideoListFragment) {
    scope.launch { collectInvites(fragment) }
    scope.launch { collectLoading(fragment) }
}
