package com.core.uikit.view.room

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.core.uikit.view.UiKitSVGAImageView
import com.oioilive.R
import image.ImageLoader
import kotlin.math.roundToInt

/**
 * A round avatar with an optional frame around it: a static frame picture (url) or a dynamic one
 * (an SVGA file). With a frame the avatar takes [ratio] of the view's size in the middle, without
 * one the whole view. Without an exact size it is uikit_avatar_size square.
 */
class UiKitAvatarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val avatar = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val frame = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
    private val dynamicFrame = UiKitSVGAImageView(context)
    private var ratio = 1f

    init {
        addView(avatar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(frame, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(dynamicFrame, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        frame.visibility = View.GONE
        dynamicFrame.visibility = View.GONE
    }

    /**
     * Shows [avatarUrl] with the static frame [frameUrl] (none when empty). [showDefault] shows the
     * default avatar while loading or when there is no avatar url.
     */
    fun showAvatarStatesWithUrl(
        avatarUrl: String?, frameUrl: String?, showDefault: Boolean = false, ratio: Float = DEFAULT_RATIO
    ) {
        dynamicFrame.stopEffect()
        dynamicFrame.visibility = View.GONE
        val hasFrame = !frameUrl.isNullOrEmpty()
        if (hasFrame) {
            frame.visibility = View.VISIBLE
            ImageLoader.load(frame, frameUrl)
        } else {
            frame.setImageDrawable(null)
            frame.visibility = View.GONE
        }
        showAvatar(avatarUrl, showDefault, if (hasFrame) ratio else 1f)
    }

    /**
     * Shows [avatarUrl] with the dynamic frame in the SVGA file [svgaPath] (looping); falls back to
     * the static [frameUrl] when there is no such file.
     */
    fun showAvatarWithUrl(
        avatarUrl: String?, frameUrl: String?, svgaPath: String?, showDefault: Boolean = false,
        ratio: Float = DEFAULT_RATIO
    ) {
        if (svgaPath.isNullOrEmpty() || !java.io.File(svgaPath).isFile) {
            showAvatarStatesWithUrl(avatarUrl, frameUrl, showDefault, ratio)
            return
        }
        frame.setImageDrawable(null)
        frame.visibility = View.GONE
        dynamicFrame.visibility = View.VISIBLE
        dynamicFrame.setmLoops(0)
        dynamicFrame.showEffectWithPathTo(svgaPath, null, null, null)
        showAvatar(avatarUrl, showDefault, ratio)
    }

    private fun showAvatar(url: String?, showDefault: Boolean, ratio: Float) {
        if (this.ratio != ratio) {
            this.ratio = ratio
            requestLayout()
        }
        val placeholder = if (showDefault) R.drawable.uikit_avatar_default else 0
        ImageLoader.load(avatar, url, placeholder = placeholder, circle = true)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = resources.getDimensionPixelSize(R.dimen.uikit_avatar_size)
        val width = resolveSize(size, widthMeasureSpec)
        val height = resolveSize(size, heightMeasureSpec)
        val inner = (minOf(width, height) * ratio).roundToInt()
        (avatar.layoutParams as LayoutParams).apply {
            this.width = inner
            this.height = inner
            gravity = android.view.Gravity.CENTER
        }
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }

    override fun onDetachedFromWindow() {
        dynamicFrame.stopEffect()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val DEFAULT_RATIO = 0.75f
    }
}
