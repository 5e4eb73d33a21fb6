/*
 * Builds a one-button hint dialog from a HintDialogBuilder that a lambda fills in. createDialog
 * stores the builder and flags in a HintDialog's fields, and onCreateView reads them to fill the
 * confirm layout, hiding its cancel button and divider. The builder lives only in memory, not in
 * arguments, so a dialog recreated by the system has none and closes itself. onDismiss runs the
 * exit action and then drops the builder, so that action runs at most once.
 */
package com.core.uikit.component

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.core.uikit.containers.BaseDialogFragment
import com.oioilive.R
import fa.HintDialogBuilder

/** Makes the UI kit's simple dialogs. */
object DialogFactory {

    /**
     * A hint: title, body and one button, as [config] sets them on a [HintDialogBuilder].
     * [cancelable]: back closes it; [cancelOnTouchOutside]: an outside tap closes it.
     */
    fun createDialog(
        cancelable: Boolean,
        cancelOnTouchOutside: Boolean,
        config: (HintDialogBuilder) -> Unit
    ): DialogFragment = HintDialog().apply {
        // also(config) runs the caller's lambda on the new builder and returns that builder.
        builder = HintDialogBuilder().also(config)
        this.cancelOnTouchOutside = cancelOnTouchOutside
        isCancelable = cancelable
    }

    class HintDialog : BaseDialogFragment() {
        internal var builder: HintDialogBuilder? = null
        internal var cancelOnTouchOutside = true

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            val spec = builder
            if (spec == null) {
                // Recreated by the system without its content.
                dismissAllowingStateLoss()
                return null
            }
            // BaseDialogFragment already applied its own flag (default true) in onCreateDialog;
            // this overrides it with the value from createDialog.
            dialog?.setCanceledOnTouchOutside(cancelOnTouchOutside)
            val root = inflater.inflate(R.layout.uikit_dialog_confirm, container, false)
            val title = root.findViewById<TextView>(R.id.uikit_dialog_title)
            val body = root.findViewById<TextView>(R.id.uikit_dialog_message)
            val button = root.findViewById<TextView>(R.id.uikit_dialog_confirm)
            title.text = spec.title
            // The title view is hidden when the title is null or empty.
            title.visibility = if (spec.title.isNullOrEmpty()) View.GONE else View.VISIBLE
            body.text = spec.body
            spec.color?.let { body.setTextColor(it) }
            // Without button text, the system's OK string is shown.
            button.text = spec.buttonText ?: getString(android.R.string.ok)
            root.findViewById<View>(R.id.uikit_dialog_cancel).visibility = View.GONE
            root.findViewById<View>(R.id.uikit_dialog_button_divider).visibility = View.GONE
            button.setOnClickListener {
                spec.buttonAction?.invoke()
                // A tap runs buttonAction, and then onDismiss runs exitAction as well.
                dismissAllowingStateLoss()
            }
            return root
        }

        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            // Runs on every dismissal: a button tap, back, or an outside tap.
            builder?.exitAction?.invoke()
            builder = null
        }
    }
}
