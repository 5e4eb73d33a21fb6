// Stand-in for WheelView (com.contrarywind.view.WheelView, Android-PickerView; not served here): a flat
// vertical wheel picker. The item on the centre line (between the two dividers) is the current item, drawn
// in textColorCenter, the others in textColorOut. Drag or fling to scroll, tap an item to move it to the
// centre; when the wheel settles the listener gets the current index. Cyclic wheels wrap around.
package com.contrarywind.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.Scroller
import com.contrarywind.adapter.WheelAdapter
import com.contrarywind.listener.OnItemSelectedListener
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Keeps the wheel's place as one fractional item index, position, and moves it straight with each
 * drag. On release a Scroller animates in pixels, position times item height, and computeScroll
 * turns its offset back into position. When the scroll ends, computeScroll rounds position to an
 * item, wraps it into range on a cyclic wheel and then tells the listener.
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var adapter: WheelAdapter<*>? = null
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    var currentItem: Int
        get() {
            val count = itemCount()
            if (count == 0) return 0
            val index = position.roundToInt()
            return if (cyclic) Math.floorMod(index, count) else index.coerceIn(0, count - 1)
        }
        set(value) {
            scroller.forceFinished(true)
            position = value.toFloat()
            invalidate()
        }

    private var cyclic = true
    private var visibleCount = 11
    private var lineSpacingMultiplier = 1.6f
    private var textColorCenter = 0xFF2A2A2A.toInt()
    private var textColorOut = 0xFFA8A8A8.toInt()
    private var dividerColor = 0xFFD5D5D5.toInt()
    private var listener: OnItemSelectedListener? = null

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 20 * context.resources.displayMetrics.density
    }
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** The item on the centre line, with a fraction while the wheel is between two items. */
    private var position = 0f
    private val scroller = Scroller(context)
    private var velocityTracker: VelocityTracker? = null
    private var lastY = 0f
    private var downY = 0f
    private var dragging = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity

    fun setCyclic(cyclic: Boolean) {
        this.cyclic = cyclic
        invalidate()
    }

    /** Text size in dp. */
    fun setTextSize(size: Float) {
        if (size > 0f) {
            textPaint.textSize = context.resources.displayMetrics.density * size
            requestLayout()
            invalidate()
        }
    }

    /** Items shown at once; an even count is made odd so one item sits on the centre line. */
    fun setItemsVisibleCount(visibleCount: Int) {
        this.visibleCount = if (visibleCount % 2 == 0) visibleCount + 1 else visibleCount
        requestLayout()
        invalidate()
    }

    fun setDividerColor(color: Int) {
        dividerColor = color
        invalidate()
    }

    fun setTextColorCenter(color: Int) {
        textColorCenter = color
        invalidate()
    }

    fun setTextColorOut(color: Int) {
        textColorOut = color
        invalidate()
    }

    /** Item height as a multiple of the text height (1 to 4). */
    fun setLineSpacingMultiplier(multiplier: Float) {
        if (multiplier != 0f) {
            lineSpacingMultiplier = multiplier.coerceIn(1f, 4f)
            requestLayout()
            invalidate()
        }
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener?) {
        this.listener = listener
    }

    private fun itemCount() = adapter?.getItemsCount() ?: 0

    private fun itemText(index: Int): String = adapter?.getItem(index)?.toString().orEmpty()

    private fun itemHeight(): Float {
        val bounds = Rect()
        textPaint.getTextBounds("\u661f\u671f", 0, 2, bounds)
        return lineSpacingMultiplier * bounds.height()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxTextWidth = 0f
        for (i in 0 until itemCount()) maxTextWidth = maxOf(maxTextWidth, textPaint.measureText(itemText(i)))
        val width = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxTextWidth.toInt() + paddingLeft + paddingRight
        } else {
            MeasureSpec.getSize(widthMeasureSpec)
        }
        val height = (itemHeight() * visibleCount).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val count = itemCount()
        val itemHeight = itemHeight()
        val centerY = height / 2f
        dividerPaint.color = dividerColor
        canvas.drawLine(0f, centerY - itemHeight / 2, width.toFloat(), centerY - itemHeight / 2, dividerPaint)
        canvas.drawLine(0f, centerY + itemHeight / 2, width.toFloat(), centerY + itemHeight / 2, dividerPaint)
        if (count == 0 || itemHeight <= 0f) return
        val fm = textPaint.fontMetrics
        val half = visibleCount / 2 + 1
        val base = floor(position).toInt()
        for (k in base - half..base + half + 1) {
            if (!cyclic && (k < 0 || k >= count)) continue
            val text = itemText(Math.floorMod(k, count))
            val rowCenter = centerY + (k - position) * itemHeight
            textPaint.color = if (abs(k - position) < 0.5f) textColorCenter else textColorOut
            val x = (width - textPaint.measureText(text)) / 2
            canvas.drawText(text, x, rowCenter - (fm.ascent + fm.descent) / 2, textPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val count = itemCount()
        val itemHeight = itemHeight()
        if (count == 0 || itemHeight <= 0f) return false
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                scroller.forceFinished(true)
                lastY = event.y
                downY = event.y
                dragging = false
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                if (abs(event.y - downY) > touchSlop) dragging = true
                position = clamp(position + (lastY - event.y) / itemHeight)
                lastY = event.y
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                tracker.computeCurrentVelocity(1000)
                val velocityY = tracker.yVelocity
                tracker.recycle()
                velocityTracker = null
                when {
                    !dragging && event.actionMasked == MotionEvent.ACTION_UP -> {
                        // A tap moves the tapped item to the centre line.
                        val offset = ((event.y - height / 2f) / itemHeight).roundToInt()
                        settleTo(clamp(position.roundToInt() + offset.toFloat()), itemHeight)
                    }
                    abs(velocityY) > minFlingVelocity -> fling(-velocityY, itemHeight, count)
                    else -> settleTo(position.roundToInt().toFloat(), itemHeight)
                }
            }
        }
        return true
    }

    private fun clamp(value: Float): Float {
        val count = itemCount()
        return if (cyclic || count == 0) value else value.coerceIn(0f, (count - 1).toFloat())
    }

    private fun settleTo(target: Float, itemHeight: Float) {
        val start = (position * itemHeight).roundToInt()
        scroller.startScroll(0, start, 0, (target * itemHeight).roundToInt() - start, SETTLE_DURATION_MS)
        invalidate()
    }

    private fun fling(velocityY: Float, itemHeight: Float, count: Int) {
        val start = (position * itemHeight).roundToInt()
        val min = if (cyclic) Int.MIN_VALUE / 2 else 0
        val max = if (cyclic) Int.MAX_VALUE / 2 else ((count - 1) * itemHeight).roundToInt()
        scroller.fling(0, start, 0, velocityY.toInt(), 0, 0, min, max)
        // Ends the fling on an item.
        scroller.finalY = ((scroller.finalY / itemHeight).roundToInt() * itemHeight).roundToInt().coerceIn(min, max)
        invalidate()
    }

    override fun computeScroll() {
        if (!scroller.computeScrollOffset()) return
        val itemHeight = itemHeight()
        if (itemHeight > 0f) position = scroller.currY / itemHeight
        if (scroller.isFinished) {
            val count = itemCount()
            position = position.roundToInt().toFloat()
            if (cyclic && count > 0) position = Math.floorMod(position.toInt(), count).toFloat()
            listener?.onItemSelected(currentItem)
        }
        postInvalidateOnAnimation()
    }

    private companion object {
        const val SETTLE_DURATION_MS = 200
    }
}
