/*
 * Emits only the game info taken from the given message content on the game info flow; null
 * content emits null.
 */
package app.live.viewmodel

import com.zaldanor.partyroom.data.msg.MsgContent
import kotlinx.coroutines.CoroutineScope

internal final class PartyMessageGameInfoEmitter(
    private val viewModel: LiveBaseViewModel,
    private val content: MsgContent?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.gameInfoFlow.emit(content?.game_info)
    }
}
