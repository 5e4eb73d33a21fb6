package com.quararo.iwee.live.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.core.common.bean.live.VideoRoom
import com.oioilive.R
import image.ImageLoader
import roomext.RoomMemberHelper
import v3.DensityUtils

/** Covers the other side's video when the server reports it shows nothing: their avatar and a hint. */
class LiveEmptyBroadcastMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val avatar = ImageView(context)
    private val hint = TextView(context).apply {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        setText(R.string.live_empty_broadcast)
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(Color.parseColor("#E6000000"))
        isClickable = true
        val size = DensityUtils.dp2px(80)
        addView(avatar, LayoutParams(size, size))
        addView(hint, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun refreshMaskView(room: VideoRoom?) {
        ImageLoader.loadAvatar(avatar, RoomMemberHelper.targetMember(room)?.avatar)
    }
}
