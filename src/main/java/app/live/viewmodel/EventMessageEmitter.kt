/*
 * Used as a coroutine block that, once launched, emits the stored message into the view model's
 * event flow and then finishes.
 */
package app.live.viewmodel

import com.zaldanor.partyroom.data.msg.MsgContent
import kotlinx.coroutines.CoroutineScope

/**
 * Forwards content unchanged, null included, to eventMessageFlow.
 */
internal final class EventMessageEmitter(
    private val viewModel: LiveBaseViewModel,
    private val content: MsgContent?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.eventMessageFlow.emit(content)
    }
}
