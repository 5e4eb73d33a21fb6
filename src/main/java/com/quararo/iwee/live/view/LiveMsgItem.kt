/*
 * Shows one live chat message as a row: each constructor inflates the binding into this layout,
 * and setData fills the avatar, the message text and its color, and an optional translated line
 * from a LiveMessage. Both text views are then capped to a width derived from the screen width.
 */
package com.quararo.iwee.live.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.live.databinding.LiveLayoutItemMsgBinding as LiveMsgItemBinding
import com.quararo.iwee.live.data.event.LiveMessage
import image.ImageLoader
import t3.StringUtils
import v3.DensityUtils
import va.ScreenUtils

class LiveMsgItem : ConstraintLayout {

    /**
     * Nullable, so every access in setData goes through safe calls; init sets it during
     * construction.
     */
    var mBinding: LiveMsgItemBinding? = null


    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    fun init(context: Context) {
        mBinding = LiveMsgItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setData(msg: LiveMessage) {
        if (StringUtils.isEmpty(msg.avatar)) {
            mBinding?.avatar?.visibility = GONE
        } else {
            mBinding?.avatar?.visibility = VISIBLE
            ImageLoader.load(mBinding?.avatar, msg.avatar)
        }
        mBinding?.content?.text = msg.remoteMsg
        try {
            // A null textColor falls back to opaque white, while a string Color.parseColor cannot
            // read throws and is caught below.
            mBinding?.content?.setTextColor(Color.parseColor(msg.textColor?:"#ffffffff"))
        } catch (e: Exception) {
            // an invalid color string leaves the current text color
        }

        if (msg.isTranslation) {
            mBinding?.translation?.visibility = VISIBLE
            mBinding?.translationDivider?.visibility = VISIBLE
            mBinding?.translation?.text = msg.localMsg

        } else {
            mBinding?.translation?.visibility = GONE
            mBinding?.translationDivider?.visibility = GONE

        }
        context?.let {
            // For example, a 1080 px screen with dp2px(185) returning 555 gives both lines a
            // maximum width of 525 px.
            val width = ScreenUtils.getScreenWidth(it) - DensityUtils.dp2px(185)
            mBinding?.content?.let {
                it.setMaxWidth(width)
            }

            mBinding?.translation?.let {
                it.setMaxWidth(width)
            }
        }
    }
}
