/*
 * Builds a fixed-height top bar from three child views in a FrameLayout and exposes the back image
 * and title for callers to configure. The bar height from resources sets the back image's width
 * and the title's side margins. It also sets the height of the bar itself, unless the parent gives
 * an exact one.
 */
package com.core.uikit.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.oioilive.R

/**
 * A page's top bar: a back image on the left ([leftImg]), a centred title ([middleTxt]) and a thin
 * divider along the bottom. Without an exact height it is uikit_title_bar_height tall.
 */
class UiKitTitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val barHeight = resources.getDimensionPixelSize(R.dimen.uikit_title_bar_height)

    val leftImg: ImageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER
        setImageResource(R.drawable.uikit_title_back)
    }

    val middleTxt: TextView = TextView(context).apply {
        gravity = Gravity.CENTER
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        textSize = 17f
        setTextColor(ContextCompat.getColor(context, R.color.uikit_title_text))
    }

    private val bottomDivide = View(context).apply {
        setBackgroundColor(ContextCompat.getColor(context, R.color.uikit_divider))
    }

    init {
        // No click handling is set on the back image here.
        addView(leftImg, LayoutParams(barHeight, LayoutParams.MATCH_PARENT, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(middleTxt, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER).apply {
            // Equal margins of one bar height on both sides keep the title centred and clear of
            // the back image, which is that wide; a long title ends in an ellipsis.
            leftMargin = barHeight
            rightMargin = barHeight
        })
        // Added last, the divider is drawn above the other children along the bottom edge.
        addView(bottomDivide, LayoutParams(
            LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.uikit_divider_height), Gravity.BOTTOM
        ))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An exact height from the parent is kept. Any other mode is replaced by bar height plus
        // vertical padding, so wrap_content never sizes the bar by its children.
        val heightSpec = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) heightMeasureSpec
        else MeasureSpec.makeMeasureSpec(barHeight + paddingTop + paddingBottom, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    /**
     * Returns this so calls can be chained, as setBottomDivideWithVisibility does too.
     */
    fun setMiddleTitle(title: String?): UiKitTitleBar {
        middleTxt.text = title
        return this
    }

    fun setBottomDivideWithVisibility(visibility: Int): UiKitTitleBar {
        bottomDivide.visibility = visibility
        return this
    }
}
