/*
 * Caps the height the RecyclerView is measured with at uikitMaxHeight, read only in the
 * constructors that take attributes; onMeasure rewrites just the height spec and hands it on, so a
 * value of 0 leaves measuring unchanged.
 */
package com.core.uikit.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.oioilive.R

/** A RecyclerView that grows with its content up to uikitMaxHeight (no limit when 0). */
class MaxHeightRecyclerView : RecyclerView {
    private var maxHeight = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init(attrs) }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init(attrs) }

    private fun init(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView)
        maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightRecyclerView_uikitMaxHeight, 0)
        a.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        var spec = heightSpec
        if (maxHeight > 0) {
            val size = MeasureSpec.getSize(heightSpec)
            spec = when (MeasureSpec.getMode(heightSpec)) {
                // An unbounded parent would let the list take every row, so UNSPECIFIED becomes
                // AT_MOST maxHeight; otherwise the mode is kept and the size cut, e.g. EXACTLY 900
                // with maxHeight 600 gives EXACTLY 600.
                MeasureSpec.UNSPECIFIED -> MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                else -> MeasureSpec.makeMeasureSpec(minOf(size, maxHeight), MeasureSpec.getMode(heightSpec))
            }
        }
        super.onMeasure(widthSpec, spec)
    }
}
