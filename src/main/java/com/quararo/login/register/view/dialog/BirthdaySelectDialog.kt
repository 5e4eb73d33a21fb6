/*
 * Builds its layout in code: a date picker capped at the current time and starting at the date
 * passed to newInstance, above cancel and confirm buttons. Confirm turns the picker's year, month
 * and day into a new Calendar, hands it to the listener and dismisses; cancel only dismisses. The
 * start date travels in the arguments as epoch milliseconds, while the listener is a plain field
 * set by newInstance.
 */
package com.quararo.login.register.view.dialog

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView
import com.core.uikit.containers.BaseDialogFragment
import com.oioilive.R
import java.util.Calendar

/**
 * Picks a birthday (no later than today), starting at the given date; confirm hands the chosen day
 * to the listener and closes the dialog.
 */
class BirthdaySelectDialog : BaseDialogFragment() {
    private var listener: ((Calendar) -> Unit)? = null

    /** The date wheel, for the page (and tests) that drive the dialog. */
    var picker: DatePicker? = null
        private set

    var confirm: TextView? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // When the argument is missing, the default is the fresh instance's own time, so the
        // picker starts at today.
        val start = Calendar.getInstance().apply { timeInMillis = requireArguments().getLong(DATE, timeInMillis) }
        val density = context.resources.displayMetrics.density
        // Truncates toward zero: at density 2.75, dp(12) is 33 px.
        fun dp(v: Int) = (v * density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(12), dp(12), dp(12), dp(8))
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = dp(12).toFloat()
            }
        }
        val picker = DatePicker(context).apply {
            // Read once when the view is built, so no day after today can be picked.
            maxDate = System.currentTimeMillis()
            init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), null)
        }
        val buttons = LinearLayout(context).apply { gravity = Gravity.END }
        buttons.addView(TextView(context).apply {
            setText(R.string.member_dialog_cancel)
            setPadding(dp(16), dp(10), dp(16), dp(10))
            setOnClickListener { dismissAllowingStateLoss() }
        })
        val confirm = TextView(context).apply {
            setText(R.string.member_dialog_confirm)
            setTextColor(Color.parseColor("#FF4D8F"))
            setPadding(dp(16), dp(10), dp(16), dp(10))
            setOnClickListener {
                val chosen = Calendar.getInstance().apply {
                    // clear zeroes every field, so after the set below the result is midnight of
                    // the chosen day in the default time zone; the month is zero-based, as
                    // DatePicker gives it.
                    clear()
                    set(picker.year, picker.month, picker.dayOfMonth)
                }
                listener?.invoke(chosen)
                dismissAllowingStateLoss()
            }
        }
        buttons.addView(confirm)
        root.addView(picker)
        root.addView(buttons, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        // Exposed only after the views exist; both fields stay null until onCreateView has run.
        this.picker = picker
        this.confirm = confirm
        return root
    }

    override fun onStart() {
        super.onStart()
        // Makes the window background transparent so that the root's white rounded corners form
        // the visible edge.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    companion object {
        private const val DATE = "date"

        fun newInstance(date: Calendar, listener: (Calendar) -> Unit): BirthdaySelectDialog = BirthdaySelectDialog().apply {
            arguments = Bundle().apply { putLong(DATE, date.timeInMillis) }
            this.listener = listener
        }
    }
}
