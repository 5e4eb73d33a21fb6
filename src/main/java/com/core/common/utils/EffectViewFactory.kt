package com.core.common.utils

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView

/** Builds the big "x123" number shown over a room when gifts are sent or awarded. */
object EffectViewFactory {
    enum class EffectType(val color: Int, val strokeColor: Int) {
        GOLD(Color.parseColor("#FFFFC107"), Color.parseColor("#FFB26A00"))
    }

    /**
     * One view per character of "x[number]", [heightDp] dp high times [scale], in the colours of
     * [type].
     */
    fun createNumberViews(number: Int, context: Context, type: EffectType, heightDp: Int, scale: Float = 1f): List<View> =
        "x$number".map { char ->
            TextView(context).apply {
                text = char.toString()
                textSize = heightDp * scale * 0.7f
                typeface = Typeface.DEFAULT_BOLD
                setTextColor(type.color)
                setShadowLayer(4f, 0f, 0f, type.strokeColor)
                includeFontPadding = false
            }
        }
}
