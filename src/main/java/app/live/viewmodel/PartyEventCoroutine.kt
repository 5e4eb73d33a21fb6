package app.live.viewmodel

import com.zaldanor.partyroom.data.msg.MsgContent

class PartyEventCoroutine(
    private val viewModel: LiveBaseViewModel,
    private val content: MsgContent,
) {

    suspend fun run() {
        val msg = viewModel.partyEventFlow()
        // Same message type as PartyMessageCoroutine, but emitted to partyEventFlow.
        msg.emit(content)
    }
}
