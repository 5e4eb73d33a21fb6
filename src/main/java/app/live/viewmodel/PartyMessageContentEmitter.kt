/*
 * Emits the given message content, possibly null, on the view model's party message flow when run
 * in a coroutine.
 */
package app.live.viewmodel

import com.zaldanor.partyroom.data.msg.MsgContent
import kotlinx.coroutines.CoroutineScope

internal final class PartyMessageContentEmitter(
    private val viewModel: LiveBaseViewModel,
    private val content: MsgContent?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.partyMessageFlow.emit(content)
    }
}
