/*
 * Emits only the game_info field of the message content into the view model's gameInfoFlow when
 * run is called.
 */
package app.live.viewmodel

import com.zaldanor.partyroom.data.msg.MsgContent

class GameInfoCoroutine(
    private val viewModel: LiveBaseViewModel,
    private val content: MsgContent,
) {

    suspend fun run() {
        val roomGame = viewModel.gameInfoFlow()
        roomGame.emit(content.game_info)
    }
}
