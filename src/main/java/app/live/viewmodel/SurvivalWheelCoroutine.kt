/*
 * Emits an already extracted GameInfo into gameInfoFlow, the same flow that GameInfoCoroutine
 * feeds.
 */
package app.live.viewmodel

import com.zaldanor.partyroom.data.msg.GameInfo

class SurvivalWheelCoroutine(
    private val viewModel: LiveBaseViewModel,
    private val info: GameInfo,
) {

    suspend fun run() {
        val it = viewModel.gameInfoFlow()
        it.emit(info)
    }
}
