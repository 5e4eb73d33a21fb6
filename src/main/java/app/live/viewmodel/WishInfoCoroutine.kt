/*
 * Emits content's wish_info into wishInfoFlow; a null content emits null instead of skipping the
 * emit.
 */
package app.live.viewmodel

import com.zaldanor.partyroom.data.msg.MsgContent

class WishInfoCoroutine(
    private val viewModel: LiveBaseViewModel,
    private val content: MsgContent?,
) {

    suspend fun run() {
        val wishInfo = viewModel.wishInfoFlow()
        wishInfo.emit(content?.wish_info)
    }
}
