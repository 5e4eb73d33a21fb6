/*
 * A box tab whose selected look is set in one place, tabSelected, which init also calls with false
 * so a new tab starts unselected.
 */
package com.business.gift.panel.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import v3.DensityUtils

/** The tab of one gift box: bright and bold when selected. */
class GiftTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        textSize = 14f
        val padding = DensityUtils.dp2px(10)
        setPadding(padding, 0, padding, 0)
        tabSelected(false)
    }

    fun setTabText(text: String?) {
        this.text = text
    }

    fun tabSelected(selected: Boolean) {
        // Setting isSelected lets state-list backgrounds follow the same flag as the text colour
        // and bold face.
        isSelected = selected
        setTextColor(if (selected) Color.WHITE else Color.parseColor("#99FFFFFF"))
        typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
}
