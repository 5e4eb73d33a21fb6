package com.quararo.iwee.live.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Rings spreading out from the centre while someone speaks. */
class WaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val rings = ArrayList<Long>()
    private var speed = 500
    private var running = false
    private var lastRing = 0L
    private val duration = 2000L

    fun setAutoPlay(auto: Boolean) {
        if (auto) start()
    }

    fun setColor(color: Int) {
        paint.color = color
    }

    /** A new ring every [speed] ms. */
    fun setSpeed(speed: Int) {
        this.speed = speed
    }

    fun setStyle(style: Paint.Style) {
        paint.style = style
    }

    fun start() {
        if (running) return
        running = true
        lastRing = 0L
        invalidate()
    }

    fun stop() {
        running = false
        rings.clear()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val now = System.currentTimeMillis()
        if (running && now - lastRing >= speed) {
            rings.add(now)
            lastRing = now
        }
        rings.removeAll { now - it > duration }
        val maxRadius = minOf(width, height) / 2f
        val alpha = paint.alpha
        rings.forEach {
            val fraction = (now - it).toFloat() / duration
            paint.alpha = ((1 - fraction) * alpha).toInt()
            canvas.drawCircle(width / 2f, height / 2f, maxRadius * fraction, paint)
        }
        paint.alpha = alpha
        if (running || rings.isNotEmpty()) postInvalidateOnAnimation()
    }
}
