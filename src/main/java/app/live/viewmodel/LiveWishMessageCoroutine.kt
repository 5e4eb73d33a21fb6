/*
 * Emits the whole message content, not one of its fields, into the view model's wishMessageFlow
 * when run is called.
 */
package app.live.viewmodel

import com.zaldanor.partyroom.data.msg.MsgContent

class LiveWishMessageCoroutine(
    private val viewModel: LiveBaseViewModel,
    private val content: MsgContent,
) {

    suspend fun run() {
        val msg = viewModel.wishMessageFlow()
        msg.emit(content)
    }

}
