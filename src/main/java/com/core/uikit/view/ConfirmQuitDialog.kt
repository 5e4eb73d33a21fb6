package com.core.uikit.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.core.uikit.containers.BaseDialogFragment
import com.oioilive.R

/**
 * A yes/no question: optional title, a message, a cancel and a confirm button. The buttons close
 * the dialog and report the answer to onConfirm (true = confirm, false = cancel); closing it by
 * back or an outside tap reports nothing. With a countdown the confirm button shows the seconds
 * left, and the dialog closes itself (reporting false) once the count reaches dismissAt.
 */
class ConfirmQuitDialog : BaseDialogFragment() {
    private var onConfirm: ((Boolean) -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())
    private var secondsLeft = 0
    private var confirmView: TextView? = null

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_CONTENT = "content"
        private const val KEY_CANCEL = "cancel"
        private const val KEY_CONFIRM = "confirm"
        private const val KEY_SINGLE_BUTTON = "single_button"
        private const val KEY_COUNTDOWN = "countdown"
        private const val KEY_DISMISS_AT = "dismiss_at"
        private const val TICK_MS = 1000L

        /**
         * [cancel]/[confirm] default to the platform's Cancel/OK; [singleButton] leaves only the
         * confirm button; [countdown] (seconds, 0 = none) counts down on the confirm button until
         * [dismissAt].
         */
        fun create(
            title: String? = null,
            content: String? = null,
            cancel: String? = null,
            confirm: String? = null,
            singleButton: Boolean = false,
            countdown: Int = 0,
            dismissAt: Int = 0,
            onConfirm: (Boolean) -> Unit
        ): ConfirmQuitDialog = ConfirmQuitDialog().apply {
            arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putString(KEY_CONTENT, content)
                putString(KEY_CANCEL, cancel)
                putString(KEY_CONFIRM, confirm)
                putBoolean(KEY_SINGLE_BUTTON, singleButton)
                putInt(KEY_COUNTDOWN, countdown)
                putInt(KEY_DISMISS_AT, dismissAt)
            }
            this.onConfirm = onConfirm
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Recreated by the system without its callback: nobody could get the answer.
        if (onConfirm == null) {
            dismissAllowingStateLoss()
            return null
        }
        val args = arguments ?: Bundle()
        val root = inflater.inflate(R.layout.uikit_dialog_confirm, container, false)
        val titleView = root.findViewById<TextView>(R.id.uikit_dialog_title)
        val messageView = root.findViewById<TextView>(R.id.uikit_dialog_message)
        val cancelView = root.findViewById<TextView>(R.id.uikit_dialog_cancel)
        val confirm = root.findViewById<TextView>(R.id.uikit_dialog_confirm)
        confirmView = confirm

        val title = args.getString(KEY_TITLE)
        titleView.text = title
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        messageView.text = args.getString(KEY_CONTENT)
        cancelView.text = args.getString(KEY_CANCEL) ?: getString(android.R.string.cancel)
        confirm.text = confirmText()
        if (args.getBoolean(KEY_SINGLE_BUTTON)) {
            cancelView.visibility = View.GONE
            root.findViewById<View>(R.id.uikit_dialog_button_divider).visibility = View.GONE
        }
        cancelView.setOnClickListener { answer(false) }
        confirm.setOnClickListener { answer(true) }

        secondsLeft = args.getInt(KEY_COUNTDOWN)
        if (secondsLeft > 0) {
            confirm.text = getString(R.string.uikit_confirm_countdown, confirmText(), secondsLeft)
            handler.postDelayed(tick, TICK_MS)
        }
        return root
    }

    private fun confirmText(): String = arguments?.getString(KEY_CONFIRM) ?: getString(android.R.string.ok)

    private val tick = object : Runnable {
        override fun run() {
            secondsLeft--
            if (secondsLeft <= (arguments?.getInt(KEY_DISMISS_AT) ?: 0)) {
                answer(false)
                return
            }
            confirmView?.text = getString(R.string.uikit_confirm_countdown, confirmText(), secondsLeft)
            handler.postDelayed(this, TICK_MS)
        }
    }

    private fun answer(confirmed: Boolean) {
        handler.removeCallbacks(tick)
        val callback = onConfirm
        onConfirm = null
        dismissAllowingStateLoss()
        callback?.invoke(confirmed)
    }

    override fun onDestroyView() {
        handler.removeCallbacks(tick)
        confirmView = null
        super.onDestroyView()
    }
}
