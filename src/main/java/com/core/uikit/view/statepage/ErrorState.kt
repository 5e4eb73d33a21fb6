/*
 * Builds a centred failure message with a retry button. The retry action is stored separately and
 * read on each tap, so it may be set before or after the view is created.
 */
package com.core.uikit.view.statepage

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.oioilive.R

/** A failure message and a retry button in the middle of the container. */
class ErrorState : StateConfig() {
    /**
     * This stays null until a block is set, and until then a tap on retry does nothing.
     */
    private var onRetry: (() -> Unit)? = null

    override fun onCreateView(context: Context, container: ViewGroup): View {
        val res = context.resources
        val message = TextView(context).apply {
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(context, R.color.uikit_state_text))
            textSize = 14f
            setText(R.string.uikit_state_error)
        }
        val retry = Button(context).apply {
            setText(R.string.uikit_state_retry)
            setOnClickListener { onRetry?.invoke() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            // Consumes taps on the background so they do not fall through to views beneath.
            isClickable = true
            addView(message, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(retry, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = res.getDimensionPixelSize(R.dimen.uikit_state_spacing)
            })
        }
    }

    /** [block] runs when the retry button is tapped. */
    fun setOnRetry(block: () -> Unit) {
        onRetry = block
    }

    /**
     * Both aliases just call setOnRetry, and the last block set wins.
     */
    fun setRetryListener(block: () -> Unit) = setOnRetry(block)

    fun setOnRetryListener(block: () -> Unit) = setOnRetry(block)
}
