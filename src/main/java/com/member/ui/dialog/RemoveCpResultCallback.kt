/*
 * Receives the relieveCp result for a BottomRemoveCpDialog: loading always stops, and only success
 * posts EventRefreshAddAble and dismisses the dialog.
 */
package com.member.ui.dialog

import com.core.common.event.party.EventRefreshAddAble
import eventbus.EventBus

class RemoveCpResultCallback(private val dialog: BottomRemoveCpDialog) : (Boolean) -> Unit {
    override fun invoke(result:Boolean){ onRemoveResult(result)}

    fun onRemoveResult(success: Boolean){
        dialog.hideLoading()
        if(success){
            EventBus.post(EventRefreshAddAble())
            dialog.safeDismiss()
        }
    }
}
