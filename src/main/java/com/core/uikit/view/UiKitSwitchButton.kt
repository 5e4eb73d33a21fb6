/*
 * Draws an on/off switch on a canvas and animates its thumb between the two ends. A click flips
 * the state directly only when no listener is set; with a listener it just asks, and nothing
 * changes until toggleSwitch is called. The fraction field links the parts: toggleSwitch animates
 * it, onDraw reads it to place the thumb and blend the track colour, and onDetachedFromWindow
 * snaps it to the final state.
 */
package com.core.uikit.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.oioilive.R
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * An on/off switch drawn as a rounded track with a round thumb. A tap does not flip it by itself:
 * it asks the [OnStateChangedListener] (toggleToOn / toggleToOff), which calls [toggleSwitch] once
 * the change has taken effect. Without a listener a tap flips it directly.
 */
class UiKitSwitchButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnStateChangedListener {
        fun toggleToOn(uiKitSwitchButton: UiKitSwitchButton)
        fun toggleToOff(uiKitSwitchButton: UiKitSwitchButton)
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private val onColor = ContextCompat.getColor(context, R.color.uikit_switch_on)
    private val offColor = ContextCompat.getColor(context, R.color.uikit_switch_off)
    private val thumbColor = ContextCompat.getColor(context, R.color.uikit_switch_thumb)
    private var listener: OnStateChangedListener? = null
    /** 0 = off, 1 = on; in between while animating. */
    private var fraction = 0f
    private var animator: ValueAnimator? = null

    var isOpened: Boolean = false
        private set

    init {
        isClickable = true
        // With a listener, the click leaves isOpened and the drawing untouched, so the view
        // changes only when the listener calls toggleSwitch.
        setOnClickListener {
            val l = listener
            when {
                l == null -> toggleSwitch(!isOpened)
                isOpened -> l.toggleToOff(this)
                else -> l.toggleToOn(this)
            }
        }
    }

    fun setOnStateChangedListener(listener: OnStateChangedListener?) {
        this.listener = listener
    }

    /** Sets the state, animating the thumb when it changes. */
    fun toggleSwitch(open: Boolean) {
        // isOpened changes at once, before the animation runs, so a tap during the animation
        // already asks for the opposite of the new state.
        isOpened = open
        val target = if (open) 1f else 0f
        // The running animation stops where it is and the new one starts from the current
        // fraction, so reversing mid-way continues smoothly. It still lasts ANIM_MS whatever the
        // distance.
        animator?.cancel()
        animator = null
        // When the thumb already sits at the target there is nothing to animate or redraw.
        if (fraction == target) return
        animator = ValueAnimator.ofFloat(fraction, target).apply {
            duration = ANIM_MS
            addUpdateListener {
                fraction = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        // The wanted size is 48x28 dp plus padding, e.g. 144x84 px at density 3 with no padding.
        // resolveSize lets an exact or smaller parent size win.
        setMeasuredDimension(
            resolveSize((DEFAULT_WIDTH_DP * density).roundToInt() + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize((DEFAULT_HEIGHT_DP * density).roundToInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        val width = (this.width - paddingLeft - paddingRight).toFloat()
        val height = (this.height - paddingTop - paddingBottom).toFloat()
        if (width <= 0f || height <= 0f) return
        val radius = min(width, height) / 2f
        rect.set(left, top, left + width, top + height)
        paint.color = ColorUtils.blendARGB(offColor, onColor, fraction)
        canvas.drawRoundRect(rect, radius, radius, paint)
        val inset = height * THUMB_INSET
        val thumbRadius = height / 2f - inset
        // The thumb centre runs from left + height/2 to left + width - height/2. E.g. width 120,
        // height 70 and fraction 0.5 give left + 35 + 25 = left + 60, with thumb radius 35 - 7 =
        // 28.
        val cx = left + height / 2f + (width - height) * fraction
        paint.color = thumbColor
        canvas.drawCircle(cx, top + height / 2f, thumbRadius, paint)
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        animator = null
        // Jumping to the end position means a view reattached later draws the final state, not a
        // half-finished frame.
        fraction = if (isOpened) 1f else 0f
        super.onDetachedFromWindow()
    }

    private companion object {
        const val ANIM_MS = 200L
        const val DEFAULT_WIDTH_DP = 48f
        const val DEFAULT_HEIGHT_DP = 28f
        const val THUMB_INSET = 0.1f
    }
}
