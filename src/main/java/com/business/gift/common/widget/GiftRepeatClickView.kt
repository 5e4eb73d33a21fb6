package com.business.gift.common.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** The "x3" badge on a gift cell while the gift is being sent again and again. */
class GiftRepeatClickView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val hideRunnable = Runnable { visibility = GONE }

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.parseColor("#FFFFC107"))
        textSize = 14f
        visibility = GONE
    }

    /** Shows [comboCount] until [SHOW_MS] after the send at [lastTimeStamp] (ms). */
    fun showRepeatClick(comboCount: Int, lastTimeStamp: Long) {
        text = "x$comboCount"
        visibility = VISIBLE
        removeCallbacks(hideRunnable)
        val left = lastTimeStamp + SHOW_MS - System.currentTimeMillis()
        postDelayed(hideRunnable, left.coerceAtLeast(0))
    }

    companion object {
        private const val SHOW_MS = 1500L
    }
}
