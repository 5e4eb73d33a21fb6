/*
 * Emits the given message content unchanged into the view model's customMessageFlow, suspending
 * while emit runs.
 */
package app.live.viewmodel

import com.zaldanor.partyroom.data.msg.MsgContent

class CustomMessageCoroutine(
    private val viewModel: LiveBaseViewModel,
    private val content: MsgContent,
) {
    suspend fun run() {
        viewModel.customMessageFlow().emit(content)
    }
}
