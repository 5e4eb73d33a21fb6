package app.live.viewmodel

import com.zaldanor.partyroom.data.msg.MsgContent

class PartyMessageCoroutine(
    private val viewModel: LiveBaseViewModel,
    private val content: MsgContent,
) {

    suspend fun run() {
        val msg = viewModel.partyMessageFlow()
        // Goes to partyMessageFlow; PartyEventCoroutine sends the same type to partyEventFlow.
        msg.emit(content)
    }
}
