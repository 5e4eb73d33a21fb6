/*
 * Wraps one emission as a suspend function of a CoroutineScope, so it can be handed to a coroutine
 * launcher; invoke ignores the scope.
 */
package app.live.viewmodel

import com.zaldanor.partyroom.data.msg.MsgContent
import kotlinx.coroutines.CoroutineScope

/**
 * Forwards content unchanged, null included, to liveMessageFlow.
 */
internal final class LiveMessageEmitter(
    private val viewModel: LiveBaseViewModel,
    private val content: MsgContent?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.liveMessageFlow.emit(content)
    }
}
