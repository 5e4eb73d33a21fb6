/*
 * Fills a HintDialogBuilder with the title, body and button text carried by an illegal-behavior
 * event, tinted with a color resource. The button only logs the click. The exit callback clears
 * the fragment's imCustomIllegalMsg, so the stored message is reset once the dialog closes.
 */
package com.quararo.iwee.live.ui.live

import androidx.core.content.ContextCompat
import com.core.common.utils.AppContextHolder
import com.garsavo.event.EventIllegalBehavior
import fa.HintDialogBuilder
import pc.ColorResourceIds
import logging.Logger2
internal class KickOutHintConfigurer(
    private val eventIllegalBehavior: EventIllegalBehavior,
    private val fragment: LiveFragment
) : (HintDialogBuilder) -> Unit {

    override fun invoke(hintDialog: HintDialogBuilder) {
        hintDialog.title(eventIllegalBehavior.msg.title)
        hintDialog.body(eventIllegalBehavior.msg.body)
        // The color is resolved through the application context, so it does not depend on the
        // fragment being attached.
        hintDialog.color(ContextCompat.getColor(AppContextHolder.getAppContext(), ColorResourceIds.hintColor))
        hintDialog.button(
            eventIllegalBehavior.msg.button_content,
            KickOutConfirmAction
        )
        hintDialog.onExit(KickOutExitAction(fragment))
    }

    private object KickOutConfirmAction : () -> Unit {
        override fun invoke() {
            Logger2.d("LiveFragment", "showKickOutDialog :: click confirm")
        }
    }

    private class KickOutExitAction(private val fragment: LiveFragment) : () -> Unit {
        override fun invoke() {
            fragment.imCustomIllegalMsg = null
            Logger2.d("LiveFragment", "showKickOutDialog :: exit")
        }
    }
}
