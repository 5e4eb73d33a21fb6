package com.member.common.view

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import image.ImageLoader

/**
 * The avatar of a member who is live in a party room: the round avatar inside a pulsing ring, with
 * a "LIVE" tag below. The ring's colour tells the room mode (4, the 1v1 live room, pink; others
 * purple).
 */
class LiveHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val ring = ImageView(context)
    private val avatar = ImageView(context)
    private val tag = TextView(context)
    private var pulse: ObjectAnimator? = null

    init {
        addView(ring, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val inset = dp(4)
        addView(avatar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            setMargins(inset, inset, inset, inset)
        })
        tag.text = "LIVE"
        tag.textSize = 8f
        tag.setTextColor(Color.WHITE)
        tag.setPadding(dp(4), 0, dp(4), 0)
        tag.background = GradientDrawable().apply {
            cornerRadius = dp(6).toFloat()
            setColor(Color.parseColor("#FF4D8F"))
        }
        addView(tag, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        ring.visibility = GONE
        tag.visibility = GONE
    }

    fun setHeadUrl(url: String?) {
        ImageLoader.loadAvatar(avatar, url, radius = 100)
    }

    /** Shows the ring and the tag and starts the pulse. */
    fun showLiveStatus(mode: Int?) {
        ring.setImageDrawable(GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setStroke(dp(2), Color.parseColor(if (mode == 4) "#FF4D8F" else "#8A5CFF"))
        })
        ring.visibility = VISIBLE
        tag.visibility = VISIBLE
        if (pulse == null) {
            pulse = ObjectAnimator.ofPropertyValuesHolder(
                ring,
                PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.08f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.08f)
            ).apply {
                duration = 600
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
            }
        }
        pulse?.start()
    }

    fun stopLiveStatus() {
        pulse?.cancel()
        ring.scaleX = 1f
        ring.scaleY = 1f
        ring.visibility = GONE
        tag.visibility = GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (ring.visibility == VISIBLE) pulse?.start()
    }

    override fun onDetachedFromWindow() {
        pulse?.cancel()
        ring.scaleX = 1f
        ring.scaleY = 1f
        super.onDetachedFromWindow()
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
