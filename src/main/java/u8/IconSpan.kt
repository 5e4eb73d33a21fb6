/*
 * Draws the image centred vertically between the line's top and bottom.
 */
package u8

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan

/** An inline bitmap centred on the text line. */
class IconSpan(context: Context, bitmap: Bitmap) : ImageSpan(context, bitmap) {

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
        top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val drawable = drawable
        canvas.save()
        // For top 0, bottom 40 and a drawable 24 pixels high, shift is 8, so the image sits 8
        // pixels below the top.
        val shift = (top + bottom - drawable.bounds.height()) / 2
        canvas.translate(x, shift.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
