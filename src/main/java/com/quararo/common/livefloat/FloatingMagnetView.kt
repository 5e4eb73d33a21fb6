package com.quararo.common.livefloat

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import magnet.MagnetViewListener

/**
 * A small floating window that can be dragged around its parent and snaps back to the nearer side
 * edge when let go; a tap without dragging is reported as a click.
 */
open class FloatingMagnetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var listener: MagnetViewListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var startTx = 0f
    private var startTy = 0f
    private var dragging = false

    init {
        isClickable = true
    }

    fun setMagnetViewListener(listener: MagnetViewListener?) {
        this.listener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                startTx = translationX
                startTy = translationY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                if (dragging || dx * dx + dy * dy > touchSlop * touchSlop) {
                    dragging = true
                    translationX = startTx + dx
                    translationY = startTy + dy
                }
            }
            MotionEvent.ACTION_UP -> {
                if (dragging) moveToEdge() else listener?.onClick(this)
                dragging = false
            }
            MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return true
    }

    /** Slides to the left or right edge of the parent, whichever is nearer. */
    fun moveToEdge() {
        val parentWidth = (parent as? View)?.width ?: return
        val center = left + translationX + width / 2f
        val target = if (center < parentWidth / 2f) -left.toFloat() else (parentWidth - width - left).toFloat()
        animate().translationX(target).setDuration(200).start()
    }

    /** Takes the window off its parent and tells the listener. */
    fun remove() {
        (parent as? android.view.ViewGroup)?.removeView(this)
        listener?.onRemove(this)
    }
}
