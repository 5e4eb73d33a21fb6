package com.core.uikit.view.stateview

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.roundToInt

/**
 * A ConstraintLayout that dims while pressed or disabled, and whose background colour and outline
 * can be set; a shape background from the layout keeps its shape (corners) when they change.
 */
open class StateConstraintLayout : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        applyStateAlpha()
    }

    fun setNormalBackgroundColor(@ColorInt color: Int) {
        shapeBackground().setColor(color)
    }

    /** Draws a 1dp outline in [color]. */
    fun setNormalStrokeColor(@ColorInt color: Int) {
        shapeBackground().setStroke((resources.displayMetrics.density * STROKE_DP).roundToInt(), color)
    }

    private fun shapeBackground(): GradientDrawable {
        val current = background
        val shape = when (current) {
            is GradientDrawable -> current.mutate() as GradientDrawable
            is ColorDrawable -> GradientDrawable().apply { setColor(current.color) }
            else -> GradientDrawable()
        }
        if (shape !== current) background = shape
        return shape
    }

    private companion object {
        const val STROKE_DP = 1f
    }
}
