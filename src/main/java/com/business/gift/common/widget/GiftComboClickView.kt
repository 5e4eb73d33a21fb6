package com.business.gift.common.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * The combo (resend) button that replaces the send button after a send: it counts the sends
 * of the running combo and counts down; when the time runs out it hides and tells the listener.
 */
class GiftComboClickView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    interface ComboClickListener {
        fun onComboEnd()
    }

    /** Sends in the running combo. */
    var giftCounts: Int = 0
        private set

    private var listener: ComboClickListener? = null
    private var endAt = 0L
    private val circle = GradientDrawable().apply { shape = GradientDrawable.OVAL }

    private val tick = object : Runnable {
        override fun run() {
            val left = endAt - System.currentTimeMillis()
            if (left <= 0) {
                hideComboClick()
                listener?.onComboEnd()
            } else {
                showText(left)
                postDelayed(this, TICK_MS)
            }
        }
    }

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        textSize = 12f
        refreshComboType(0)
        setBackground(circle)
    }

    fun setListener(listener: ComboClickListener?) {
        this.listener = listener
    }

    /**
     * Shows the button for [durationMs]: a new combo starts at [count]; while one runs, this is
     * one more send of it and the time starts again.
     */
    fun showComboClick(count: Int, durationMs: Long) {
        giftCounts = if (visibility == VISIBLE && giftCounts > 0) giftCounts + 1 else count
        endAt = System.currentTimeMillis() + durationMs
        visibility = VISIBLE
        removeCallbacks(tick)
        showText(durationMs)
        postDelayed(tick, TICK_MS)
    }

    /** Ends the combo at once. */
    fun hideComboClick() {
        removeCallbacks(tick)
        giftCounts = 0
        visibility = GONE
    }

    /** The combo's look by its level: the higher, the warmer the colour. */
    fun refreshComboType(level: Int) {
        circle.setColor(COLORS[level.coerceIn(0, COLORS.size - 1)])
    }

    private fun showText(leftMs: Long) {
        text = "x$giftCounts\n${(leftMs + 999) / 1000}s"
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val TICK_MS = 100L
        private val COLORS = intArrayOf(
            Color.parseColor("#FF7B3FE4"), Color.parseColor("#FFFF6F3C"), Color.parseColor("#FFFF3B30")
        )
    }
}
