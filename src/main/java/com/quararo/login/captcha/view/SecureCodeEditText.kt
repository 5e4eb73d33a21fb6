/*
 * Draws a four-digit numeric code as centered digits over separate underlines, in place of the
 * normal text, with no cursor, background or long-press. Every text change goes to the listener's
 * onInput, and onSuccess follows whenever the text is exactly codeLength characters long; the view
 * then redraws. The length filter keeps the text from growing past codeLength, so onDraw never has
 * more digits than cells.
 */
package com.quararo.login.captcha.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextPaint
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.oioilive.R
import keyboard.KeyboardUtils
import v3.DensityUtils

/**
 * The verification code field: [codeLength] digits, each drawn over its own underline. The
 * listener hears every change and, once all digits are in, the whole code.
 */
class SecureCodeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    interface InputListener {
        /** The code changed (it may be incomplete). */
        fun onInput(code: String)

        /** All [codeLength] digits are in. */
        fun onSuccess(code: String)
    }

    /**
     * Fixed; it sizes the input filter, the success check and the number of cells drawn.
     */
    val codeLength = 4

    private var inputListener: InputListener? = null

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.line_color)
        strokeWidth = DensityUtils.dp2px(2).toFloat()
    }

    private val digitPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
    }

    init {
        // Removes the default edit background so that only the drawn underlines show.
        background = null
        isCursorVisible = false
        isLongClickable = false
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(codeLength))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString() ?: ""
                inputListener?.onInput(code)
                // Checked on every change, so deleting the last digit and typing it again reports
                // onSuccess again.
                if (code.length == codeLength) {
                    inputListener?.onSuccess(code)
                }
                invalidate()
            }
        })
    }

    fun setOnInputListener(listener: InputListener?) {
        inputListener = listener
    }

    fun setUnderLineColor(color: Int) {
        linePaint.color = color
        invalidate()
    }

    fun showSoftInput() {
        KeyboardUtils.showKeyboard(context, this)
    }

    fun hindSoftInput() {
        KeyboardUtils.hideKeyboard(context, this)
    }

    /**
     * super.onDraw is not called, so this cell drawing replaces the EditText's own text rendering.
     */
    override fun onDraw(canvas: Canvas) {
        val code = text?.toString() ?: ""
        // Example: width 400 with 20 px padding on each side gives 90 px cells, a 13.5 px gap, and
        // an underline from 13.5 to 76.5 px inside each cell.
        val cellWidth = (width - paddingLeft - paddingRight).toFloat() / codeLength
        val gap = cellWidth * 0.15f
        // Lifted by half the stroke width so that the whole 2 dp line stays above the bottom
        // padding.
        val lineY = height - paddingBottom - linePaint.strokeWidth / 2
        // Copied on every draw so that the view's text size and text color settings still apply to
        // the digits.
        digitPaint.textSize = textSize
        digitPaint.color = currentTextColor
        // ascent is negative, so this puts the vertical middle of the text at the middle of the
        // view.
        val baseline = (height - digitPaint.descent() - digitPaint.ascent()) / 2
        for (i in 0 until codeLength) {
            val left = paddingLeft + i * cellWidth
            canvas.drawLine(left + gap, lineY, left + cellWidth - gap, lineY, linePaint)
            if (i < code.length) {
                canvas.drawText(code[i].toString(), left + cellWidth / 2, baseline, digitPaint)
            }
        }
    }
}
