/*
 * Emits true on the view model's connection state flow when run inside a coroutine.
 */
package app.live.viewmodel

import kotlinx.coroutines.CoroutineScope

internal final class UserJoinedEmitter(private val viewModel: LiveBaseViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.connectionStateFlow.emit(true)
    }
}
