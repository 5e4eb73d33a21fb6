/*
 * Draws the text twice each frame: first its layout is drawn with TextView's own paint switched to
 * a stroke, placed where TextView puts the text, then super.onDraw fills the glyphs on top. Stroke
 * colour and width come from attributes, with resource defaults, and a width of 0 skips the
 * outline.
 */
package com.core.uikit.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.oioilive.R

/**
 * Text with an outline: the text is drawn once as a stroke (uikitStrokeColor, uikitStrokeWidth)
 * and then filled on top in the text colour.
 */
class StrokeTextView : AppCompatTextView {
    private var strokeColor = 0
    private var strokeWidth = 0f

    constructor(context: Context) : super(context) { init(null) }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init(attrs) }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init(attrs) }

    private fun init(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView)
        strokeColor = a.getColor(R.styleable.StrokeTextView_uikitStrokeColor, ContextCompat.getColor(context, R.color.uikit_stroke_text))
        strokeWidth = a.getDimension(R.styleable.StrokeTextView_uikitStrokeWidth, resources.getDimension(R.dimen.uikit_stroke_width))
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        val textLayout = layout
        if (textLayout != null && strokeWidth > 0f) {
            val paint = paint
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            paint.color = strokeColor
            canvas.save()
            // Places the outline like TextView places its text: left compound padding across, then
            // the top padding plus the gravity offset down.
            canvas.translate(compoundPaddingLeft.toFloat(), (extendedPaddingTop + verticalOffset(textLayout.height)).toFloat())
            textLayout.draw(canvas)
            canvas.restore()
            // The paint is shared with super.onDraw, so its style is set back to FILL or the
            // glyphs would be stroked again.
            paint.style = Paint.Style.FILL
        }
        super.onDraw(canvas)
    }

    /** Where TextView puts the text block vertically for its gravity. */
    private fun verticalOffset(textHeight: Int): Int {
        val box = height - extendedPaddingTop - extendedPaddingBottom
        // Text taller than the box starts at the top; e.g. a box of 100 and text of 40 with
        // CENTER_VERTICAL gives an offset of 30.
        if (textHeight >= box) return 0
        return when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.BOTTOM -> box - textHeight
            Gravity.CENTER_VERTICAL -> (box - textHeight) / 2
            else -> 0
        }
    }
}
