// Stand-in for MagicIndicator's LinePagerIndicator (net.lucode.hackware.magicindicator, not served here):
// a rounded bar as wide as the current title (less xOffset on each side), lineHeight high, yOffset above the
// bottom, sliding between titles as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

/**
 * Draws a rounded bar under the current title that slides and blends colour between titles as the
 * pager scrolls. Only the library's match-edge mode is copied here: there is no mode setting and
 * no start or end interpolator, so both edges always move linearly.
 */
class LinePagerIndicator(context: Context?) : View(context), IPagerIndicator {

    var lineHeight: Float = 3 * resources.displayMetrics.density
    var roundRadius: Float = 0f
    var xOffset: Float = 0f
    var yOffset: Float = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private var colors: IntArray = intArrayOf(Color.WHITE)
    private var positions: List<PositionData> = emptyList()
    private val rect = RectF()

    fun setColors(vararg colors: Int) {
        if (colors.isNotEmpty()) this.colors = colors
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (positions.isEmpty()) return
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (position !in positions.indices) return
        val current = positions[position]
        val next = positions.getOrNull(position + 1) ?: current
        val left = current.left + (next.left - current.left) * positionOffset + xOffset
        val right = current.right + (next.right - current.right) * positionOffset - xOffset
        rect.set(left, height - lineHeight - yOffset, right, height - yOffset)
        val color = colors[position % colors.size]
        val nextColor = colors[(position + 1) % colors.size]
        paint.color = blend(color, nextColor, positionOffset)
        invalidate()
    }

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPositionDataProvide(dataList: List<PositionData>) {
        positions = ArrayList(dataList)
    }

    private fun blend(from: Int, to: Int, fraction: Float): Int {
        fun mix(a: Int, b: Int) = (a + (b - a) * fraction).toInt()
        return Color.argb(
            mix(Color.alpha(from), Color.alpha(to)), mix(Color.red(from), Color.red(to)),
            mix(Color.green(from), Color.green(to)), mix(Color.blue(from), Color.blue(to))
        )
    }
}
