// Stand-in for MagicIndicator's ClipPagerTitleView (net.lucode.hackware.magicindicator, not served here):
// a centred title drawn in textColor, with the part under the moving selection redrawn in clipColor
// (all of it when selected, none when deselected, a growing/shrinking part while the pager scrolls).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue
import android.view.View
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class ClipPagerTitleView(context: Context) : View(context), IPagerTitleView {

    var text: String? = null
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    /** In pixels. */
    var textSize: Float
        get() = paint.textSize
        set(value) {
            paint.textSize = value
            requestLayout()
            invalidate()
        }

    private var textColor = Color.BLACK
    private var clipColor = Color.WHITE
    private var clipPercent = 0f
    private var clipFromLeft = true
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, context.resources.displayMetrics)
    }

    fun setTextColor(color: Int) {
        textColor = color
        invalidate()
    }

    fun setClipColor(color: Int) {
        clipColor = color
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val fm = paint.fontMetrics
        val w = paint.measureText(text.orEmpty()).toInt() + paddingLeft + paddingRight
        val h = (fm.descent - fm.ascent).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val s = text ?: return
        val fm = paint.fontMetrics
        val x = (width - paint.measureText(s)) / 2
        val y = (height - fm.descent - fm.ascent) / 2
        paint.color = textColor
        canvas.drawText(s, x, y, paint)
        if (clipPercent <= 0f) return
        canvas.save()
        if (clipFromLeft) {
            canvas.clipRect(0f, 0f, width * clipPercent, height.toFloat())
        } else {
            canvas.clipRect(width * (1 - clipPercent), 0f, width.toFloat(), height.toFloat())
        }
        paint.color = clipColor
        canvas.drawText(s, x, y, paint)
        canvas.restore()
    }

    override fun onSelected(index: Int, totalCount: Int) {
        setClip(1f, true)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        setClip(0f, true)
    }

    // The selection moves away towards the next title, so what stays selected is this title's far side.
    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        setClip(1 - leavePercent, !leftToRight)
    }

    // The selection comes in from the previous title, so this title's near side is selected first.
    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        setClip(enterPercent, leftToRight)
    }

    private fun setClip(percent: Float, fromLeft: Boolean) {
        clipPercent = percent
        clipFromLeft = fromLeft
        invalidate()
    }
}
