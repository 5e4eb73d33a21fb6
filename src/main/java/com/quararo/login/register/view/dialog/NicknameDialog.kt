/*
 * Builds in code a text field with a live length counter and cancel and confirm buttons,
 * configured entirely from the arguments written by newInstance. The field starts with the old
 * name and the caret at its end, and a length filter caps later edits at maxLength. The counter
 * shows the current length against that cap after every change. Confirm passes the trimmed text
 * and the dialog itself to the listener, then dismisses. In multi-line mode the field shows at
 * least three lines, and unless isReturn is set, enter key events are consumed.
 */
package com.quararo.login.register.view.dialog

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.core.uikit.containers.BaseDialogFragment
import com.oioilive.R

/**
 * Edits one line of text (a nickname) or a short text (a signature, isMultiple) with a character
 * counter up to maxLength. Confirm hands the trimmed text to the listener and closes the dialog;
 * without isReturn the return key does not add lines.
 */
class NicknameDialog : BaseDialogFragment() {
    /**
     * Set only by newInstance and not kept in the arguments; it receives the text and this dialog.
     */
    private var listener: ((String, NicknameDialog) -> Unit)? = null

    /** The text field, for the page (and tests) that drive the dialog. */
    var input: EditText? = null
        private set

    /** The confirm button. */
    var confirm: TextView? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val args = requireArguments()
        // 30 applies only when the argument is missing; newInstance always writes it.
        val maxLength = args.getInt(MAX_LENGTH, 30)
        val density = context.resources.displayMetrics.density
        fun dp(v: Int) = (v * density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(20), dp(20), dp(20), dp(16))
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = dp(12).toFloat()
            }
        }
        val counter = TextView(context).apply {
            gravity = Gravity.END
            setTextColor(Color.GRAY)
            textSize = 12f
        }
        val input = EditText(context).apply {
            // A null old name becomes an empty field. The text is set before the filter below is
            // installed.
            setText(args.getString(OLD_NAME).orEmpty())
            hint = args.getString(HINT_TEXT)
            filters = arrayOf(InputFilter.LengthFilter(maxLength))
            if (args.getBoolean(IS_MULTIPLE)) {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                minLines = 3
                gravity = Gravity.TOP or Gravity.START
                // Returning true for the enter key code consumes those key events, both down and
                // up, so they insert no line break; every other key returns false and reaches the
                // field.
                if (!args.getBoolean(IS_RETURN)) setOnKeyListener { _, keyCode, _ -> keyCode == android.view.KeyEvent.KEYCODE_ENTER }
            } else {
                inputType = InputType.TYPE_CLASS_TEXT
                maxLines = 1
            }
            // Moves the caret after the prefilled text so that typing appends to it.
            setSelection(text.length)
        }
        // Example: an old name "Amy" with maxLength 30 shows 3/30. The count includes spaces that
        // confirm later trims.
        counter.text = "${input.text.length}/$maxLength"
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as length 0.
                counter.text = "${s?.length ?: 0}/$maxLength"
            }
        })
        val buttons = LinearLayout(context).apply { gravity = Gravity.END }
        val cancel = TextView(context).apply {
            setText(R.string.member_dialog_cancel)
            setPadding(dp(16), dp(10), dp(16), dp(10))
            setOnClickListener { dismissAllowingStateLoss() }
        }
        val confirm = TextView(context).apply {
            setText(R.string.member_dialog_confirm)
            setTextColor(Color.parseColor("#FF4D8F"))
            setPadding(dp(16), dp(10), dp(16), dp(10))
            setOnClickListener {
                // Trimmed only at confirm: "  Amy " reaches the listener as "Amy", and an
                // all-space entry arrives as an empty string.
                listener?.invoke(input.text.toString().trim(), this@NicknameDialog)
                dismissAllowingStateLoss()
            }
        }
        buttons.addView(cancel)
        buttons.addView(confirm)
        root.addView(input, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        root.addView(counter, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        root.addView(buttons, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        this.input = input
        this.confirm = confirm
        return root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            // Sets the width to 85% of the screen, e.g. 918 px on a 1080 px wide screen; the
            // height follows the content.
            setLayout((resources.displayMetrics.widthPixels * 0.85f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    companion object {
        private const val OLD_NAME = "old_name"
        private const val HINT_TEXT = "hint_text"
        private const val MAX_LENGTH = "max_length"
        private const val IS_MULTIPLE = "is_multiple"
        private const val IS_RETURN = "is_return"

        /**
         * isReturn matters only when isMultiple is true; the single-line mode never installs the
         * key listener.
         */
        fun newInstance(
            oldName: String?,
            hintText: String? = null,
            maxLength: Int,
            isMultiple: Boolean = false,
            isReturn: Boolean = false,
            listener: (String, NicknameDialog) -> Unit
        ): NicknameDialog = NicknameDialog().apply {
            arguments = Bundle().apply {
                putString(OLD_NAME, oldName)
                putString(HINT_TEXT, hintText)
                putInt(MAX_LENGTH, maxLength)
                putBoolean(IS_MULTIPLE, isMultiple)
                putBoolean(IS_RETURN, isReturn)
            }
            this.listener = listener
        }
    }
}
