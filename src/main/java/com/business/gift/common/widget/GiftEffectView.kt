/*
 * Shows queued gift messages one at a time: play appends to the queue and calls playNext only when
 * nothing is playing. playNext fills and slides in the banner, starts the gift's SVGA or MP4
 * effect, and posts finish for SHOW_MS later. finish hides the banner, stops both effects, clears
 * playing and calls playNext again, so the chain runs until the queue is empty. The playing field
 * is the only gate between play and this chain. The video view is created on the first MP4 gift
 * and added at index 0, under the SVGA view and the banner.
 */
package com.business.gift.common.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.core.common.bean.gift.GiftSend
import com.core.common.bean.msg.MsgContent
import com.core.uikit.effect.mp4.TransparentVideoView
import com.core.uikit.view.UiKitSVGAImageView
import com.oioilive.R
import gift.GiftSendHelper
import image.ImageLoader
import v3.DensityUtils

/**
 * Plays the effects of sent gifts over a room, one after another: a banner with the gift and
 * who sent it, and the gift's full-screen animation when it has one downloaded. Touches pass
 * through.
 */
class GiftEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val queue = ArrayDeque<MsgContent>()

    /** The gift effect on show, or null. */
    var playing: MsgContent? = null
        private set

    private val banner = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = DensityUtils.dp2px(8)
        setPadding(padding, padding / 2, padding * 2, padding / 2)
        setBackgroundColor(Color.parseColor("#99000000"))
        visibility = View.GONE
    }
    private val icon = ImageView(context)
    val bannerText = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = 14f
    }
    private val svga = UiKitSVGAImageView(context).apply { visibility = View.GONE }
    private var video: TransparentVideoView? = null
    private val next = Runnable { finish() }

    init {
        val size = DensityUtils.dp2px(36)
        banner.addView(icon, LinearLayout.LayoutParams(size, size))
        banner.addView(bannerText, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = DensityUtils.dp2px(8)
        })
        addView(svga, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(banner, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START or Gravity.CENTER_VERTICAL))
        isClickable = false
    }

    /** Plays the effect of [msg] (its gift, member and target) after those before it. */
    fun play(msg: MsgContent) {
        queue.addLast(msg)
        if (playing == null) playNext()
    }

    private fun playNext() {
        // An empty queue ends the chain with playing left null, so the next play call starts it
        // again.
        val msg = queue.removeFirstOrNull() ?: return
        // A message without a gift is skipped by recursing to the next one, and playing is not set
        // for it.
        val gift = msg.gift ?: return playNext()
        playing = msg
        ImageLoader.load(icon, gift.icon_url)
        bannerText.text = context.getString(
            R.string.gift_effect_text, msg.member?.nickname.orEmpty(), gift.name.orEmpty(), msg.send_gift?.gift_count ?: gift.count
        )
        banner.visibility = View.VISIBLE
        // The banner starts 120 dp to the left and transparent, then slides and fades in over 300
        // ms.
        banner.translationX = -DensityUtils.dp2px(120).toFloat()
        banner.alpha = 0f
        banner.animate().translationX(0f).alpha(1f).setDuration(300).start()

        val send = GiftSendHelper.resolve(GiftSend().apply { this.gift = gift; member = msg.member; target = msg.target })
        val path = GiftSendHelper.effectPath(gift.id, send?.type)
        // A null helper result or type leaves only the banner for this message.
        when (send?.type) {
            GiftSend.GiftType.SVGA -> {
                svga.visibility = View.VISIBLE
                svga.setmLoops(1)
                svga.showEffectWithPathTo(path, null, null, null)
            }
            GiftSend.GiftType.Mp4 -> {
                val view = video ?: TransparentVideoView(context).also {
                    video = it
                    addView(it, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                }
                view.play { this.path = path }
            }
            null -> {}
        }
        // Each message holds the view for SHOW_MS (3 s) whatever the length of its animation;
        // finish then stops it.
        postDelayed(next, SHOW_MS)
    }

    private fun finish() {
        banner.visibility = View.GONE
        svga.stopEffect()
        svga.visibility = View.GONE
        video?.stop()
        playing = null
        playNext()
    }

    override fun onDetachedFromWindow() {
        // Dropping the pending finish stops the chain after detach; messages still in the queue
        // stay there.
        removeCallbacks(next)
        video?.release()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val SHOW_MS = 3000L
    }
}
