package com.member.common.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One row of the settings / profile lists: a title (the layout's android:text) on the left, an
 * optional value tip and a red dot on the right. The whole row is the click target.
 */
class ItemInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = TextView(context)
    private val valueView = TextView(context)
    private val redDotView = View(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = dp(52)
        setPadding(dp(16), 0, dp(16), 0)

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        titleView.setTextColor(Color.BLACK)
        // The row's title is the layout's android:text.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).apply {
            titleView.text = getText(0)
            recycle()
        }
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        valueView.setTextColor(Color.GRAY)
        valueView.visibility = GONE
        addView(valueView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        redDotView.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.RED)
        }
        redDotView.visibility = GONE
        addView(redDotView, LayoutParams(dp(8), dp(8)).apply { marginStart = dp(6) })
    }

    /** Shows [tips] on the right of the row; null or empty hides the tip. */
    fun showValueTips(tips: String?) {
        valueView.text = tips
        valueView.visibility = if (tips.isNullOrEmpty()) GONE else VISIBLE
    }

    fun showRedDot(show: Boolean) {
        redDotView.visibility = if (show) VISIBLE else GONE
    }

    /** Colour of the row's title, as a colour string such as "#FF7537". */
    fun setItemTextColor(color: String) {
        titleView.setTextColor(Color.parseColor(color))
    }

    fun setClickListener(listener: OnClickListener?) {
        setOnClickListener(listener)
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
}
