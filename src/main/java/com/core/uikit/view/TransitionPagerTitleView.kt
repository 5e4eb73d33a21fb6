/*
 * Tab title that colours itself from MagicIndicator's callbacks: the chosen tab gets
 * selectedColor, the others normalColor, and during a swipe the leaving and entering titles blend
 * between the two by the given percent. Both colours start at 0 until set.
 */
package com.core.uikit.view

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.ColorUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import kotlin.math.roundToInt

/**
 * A tab title for MagicIndicator's CommonNavigator whose colour moves between [normalColor] and
 * [selectedColor] as the pager is swiped.
 */
class TransitionPagerTitleView(context: Context) : AppCompatTextView(context), IPagerTitleView {
    var normalColor: Int = 0
    var selectedColor: Int = 0

    init {
        gravity = Gravity.CENTER
        val padding = (PADDING_DP * resources.displayMetrics.density).roundToInt()
        setPadding(padding, 0, padding, 0)
        setSingleLine()
    }

    override fun onSelected(index: Int, totalCount: Int) {
        setTextColor(selectedColor)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        setTextColor(normalColor)
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        // Leaving runs from selected to normal, so a leavePercent of 0.25 gives a colour a quarter
        // of the way to normalColor.
        setTextColor(ColorUtils.blendARGB(selectedColor, normalColor, leavePercent))
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        setTextColor(ColorUtils.blendARGB(normalColor, selectedColor, enterPercent))
    }

    private companion object {
        const val PADDING_DP = 10f
    }
}
