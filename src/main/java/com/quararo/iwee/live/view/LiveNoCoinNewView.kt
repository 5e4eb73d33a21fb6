/*
 * Shows an insufficient-balance prompt with a countdown during a one-to-one live session. Callers
 * construct it and then call initData, which stores the ids, the description and the callback and
 * runs initView. initView records an exposure, makes the whole view open a top-up flow and starts
 * a CountDownTimer. The timer updates the seconds label on each tick and reports LIVE_NO_COIN_POP
 * through the callback when 15 whole seconds remain. Detaching from the window cancels it.
 */
package com.quararo.iwee.live.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.live.databinding.LiveNoCoinNewViewBinding
import pay.PayReferScene as ReferScene
import pay.PayScene as SceneType
import pc.LiveLayoutBindingIds
import router.Router
import tracking.EventTracker

class LiveNoCoinNewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private var countDown = 60

    private var desc: String? = null

    private var countDownTimer: CountDownTimer? = null
    private var targetId: String? = null
    private var liveId: String? = null

    private var isFromMatch = false

    private var binding: LiveNoCoinNewViewBinding? = null
    private var mCallback: ((Int) -> Unit)? = null

    companion object {
        const val LIVE_NO_COIN_POP = 1
    }

    init {
        // Inflating with this as the root attaches the layout to this view, so bind can find the
        // child views under the returned root.
        val view = View.inflate(context, LiveLayoutBindingIds.LIVE_NO_COIN_NEW, this)
        binding = LiveNoCoinNewViewBinding.bind(view)
    }

    private fun initView() {
        val title = if (isFromMatch) "1v1_match_page" else "1v1_link_page"
        val titleCn = if (isFromMatch) "1v1匹配页" else "1v1连麦页"
        EventTracker.trackExposure(title, titleCn, "Insufficient_balance_tips","余额不足提示")
        binding?.let { itemViewBinding ->
            itemViewBinding.descText.text = desc
            // Longer text gets a smaller size: a null desc counts as length 0 and gets 18, while a
            // ten-character description gets 10.
            itemViewBinding.descText.textSize = if ((desc?.length ?: 0) > 7) 10f else 18f
            itemViewBinding.root.setOnClickListener {
                // The click is tracked first, then the payment scene opens with the ids and page
                // titles, and the common pay dialog is shown last.
                EventTracker.trackClick(title, titleCn, "top_up", "去充值", memberId = targetId) {
                    put("live_id", liveId.toString())
                }

                Router.navigate("/pay/sensors_scene/common") {
                    put("scene",SceneType.VIDEO.value)
                    put("referScene", ReferScene.RENEWAL_RECHARGE.value)
                    put("title", title)
                    put("titleCn", titleCn)
                    put("targetId", targetId)
                    put("liveId", liveId)
                }
                Router.showDialog("/pay/showCommonDialog", "action" to "renew_in_video")
            }
        }
        // The timer is built only on the first call, so a later initData restarts the same timer
        // with its first duration and ignores a new countDown.
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer((countDown * 1000).toLong(), 1000) {
                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                    binding?.let {
                        // Seconds left are rounded down, so 42,700 ms shows "42s".
                        it.countdownText.text = "${millisUntilFinished / 1000}s"
                    }
                    // notify once 15 seconds are left
                    if (millisUntilFinished / 1000 == 15L) {
                        mCallback?.invoke(LIVE_NO_COIN_POP)
                    }

                }

                override fun onFinish() {

                }
            }
        }
        countDownTimer?.start()
    }

    fun initData(
        countDown: Int,
        targetId: String?,
        isFromMatch: Boolean,
        liveId: String?,
        desc: String?,
        mCallback: ((Int) -> Unit)? = null,
    ) {
        this.countDown = countDown
        this.desc = desc
        this.targetId = targetId
        this.isFromMatch = isFromMatch
        this.liveId = liveId
        this.mCallback = mCallback
        initView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops further ticks and callback calls once the view leaves the window.
        countDownTimer?.let {
            it.cancel()
        }
    }
}
