package com.core.uikit.containers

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

    /** Runs [listener] instead of cancelling when back is pressed while the dialog shows. */
    fun setOnBackListener(listener: Runnable?) {
        DialogBackKeys.setBackListener(dialog, listener)
    }
}
