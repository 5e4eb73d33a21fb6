package app.live.viewmodel

import com.zaldanor.partyroom.data.msg.MsgContent

class PartyMessageCoroutine1(
    private val viewModel: LiveBaseViewModel,
    private val content: MsgContent,
) {

    suspend fun run() {
        val msg = viewModel.partyMessageFlow()
        // Goes to partyMessageFlow; PartyMessageCoroutine2 sends the same type to partyEventFlow.
        msg.emit(content)
    }
}
