/*
 * Emits false on the view model's connection state flow, the same value ConnectionStateEmitter
 * emits.
 */
package app.live.viewmodel

import kotlinx.coroutines.CoroutineScope

internal final class UserOfflineEmitter(private val viewModel: LiveBaseViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.connectionStateFlow.emit(false)
    }
}
