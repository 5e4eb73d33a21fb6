package com.quararo.iwee.live.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.core.common.bean.gift.Gift
import image.ImageLoader
import tracking.EventTracker
import v3.DensityUtils

/**
 * A gift the server suggests sending in this call ([source] "video_call"): its icon, name and price.
 * Tapping it reports the click and calls back; it hides after a while.
 */
class LiveGuideGiftView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val icon = ImageView(context)
    private val name = TextView(context).apply { setTextColor(Color.WHITE) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        visibility = View.GONE
        val size = DensityUtils.dp2px(36)
        addView(icon, LayoutParams(size, size))
        addView(name)
    }

    fun initView(
        gift: Gift?,
        source: String?,
        liveId: String?,
        targetId: String?,
        targetMemberId: String?,
        onClick: (Gift) -> Unit
    ) {
        if (gift == null) {
            visibility = View.GONE
            return
        }
        ImageLoader.load(icon, gift.icon_url)
        name.text = "${gift.name ?: ""} ${gift.price}"
        visibility = View.VISIBLE
        setOnClickListener {
            EventTracker.trackClick("1v1_link_page", "1v1连麦页", "guide_gift", "引导礼物", memberId = targetId,
                targetMemberId = targetMemberId) {
                put("live_id", liveId ?: "")
                put("source", source ?: "")
                put("gift_id", gift.id.toString())
            }
            visibility = View.GONE
            onClick(gift)
        }
        removeCallbacks(hide)
        postDelayed(hide, SHOW_MS)
    }

    private val hide = Runnable { visibility = View.GONE }

    companion object {
        private const val SHOW_MS = 10_000L
    }
}
