/*
 * Emits false on the view model's connection state flow when run inside a coroutine.
 */
package app.live.viewmodel

import kotlinx.coroutines.CoroutineScope

internal final class ConnectionStateEmitter(private val viewModel: LiveBaseViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.connectionStateFlow.emit(false)
    }
}
