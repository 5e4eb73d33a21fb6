package com.core.uikit.containers

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import com.oioilive.R

/**
 * Base of the centred dialogs: no title and a transparent window, so the subclass's layout gives
 * the look (subclasses size the window themselves).
 */
open class BaseDialogFragment : AppCompatDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.UiKit_Dialog)
    }

    private var cancelOnTouchOutside = true

    /** Whether a tap outside the window closes the dialog; may be called before the dialog exists (e.g. from init). */
    fun setCanceledOnTouchOutside(cancel: Boolean) {
        cancelOnTouchOutside = cancel
        dialog?.setCanceledOnTouchOutside(cancel)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply { setCanceledOnTouchOutside(cancelOnTouchOutside) }

    /** Runs [listener] instead of cancelling when back is pressed while the dialog shows. */
    fun setOnBackListener(listener: Runnable?) {
        DialogBackKeys.setBackListener(dialog, listener)
    }
}
