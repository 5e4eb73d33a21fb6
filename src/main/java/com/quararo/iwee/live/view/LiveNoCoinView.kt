/*
 * Shows an insufficient-balance prompt with a top-up button and a countdown during a one-to-one
 * live session. initData stores the ids and the callback and calls initView. initView records an
 * exposure, hooks only btnTopUp to the payment flow and starts a CountDownTimer. Its ticks render
 * a formatted HTML tip and report LIVE_NO_COIN_POP when 15 whole seconds remain, and detaching
 * cancels the timer.
 */
package com.quararo.iwee.live.view

import android.content.Context
import android.os.CountDownTimer
import android.text.Html
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.live.databinding.LiveNoCoinViewBinding
import pc.LiveLayoutBindingIds
import pc.LiveStringIds
import router.Router
import tracking.EventTracker

class LiveNoCoinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private var countDown = 60
    private var countDownTimer: CountDownTimer? = null
    private var targetId: String? = null
    private var liveId: String? = null

    private var isFromMatch = false

    private var binding: LiveNoCoinViewBinding? = null
    private var mCallback: ((Int)->Unit)? = null
    companion object {
        const val LIVE_NO_COIN_POP = 1

    }
    init {
        val view = View.inflate(context, LiveLayoutBindingIds.LIVE_NO_COIN, this)
        binding = LiveNoCoinViewBinding.bind(view)
    }

    private fun initView() {
        val  title = if (isFromMatch) "1v1_match_page" else "1v1_link_page"
        val titleCn = if (isFromMatch) "1v1匹配页" else "1v1连麦页"
        EventTracker.trackExposure(title, titleCn, "Insufficient_balance_tips","余额不足提示")
        binding?.let { itemViewBinding ->
            itemViewBinding.btnTopUp.setOnClickListener {
                EventTracker.trackClick(title,titleCn,"top_up","充值",memberId = targetId)
                Router.navigate("/pay/sensors_scene/video_no_coin_pop"){
                    put("targetId",targetId)
                    put("title",title)
                    put("titleCn",titleCn)
                    put("liveId",liveId)
                }
                Router.showDialog("/pay/showCommonDialog", "action" to "renew_in_video")
            }
        }
        // The timer is created only once, so repeated initData calls restart it with its first
        // length.
        if (countDownTimer==null){
            countDownTimer = object : CountDownTimer((countDown * 1000).toLong(), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    binding?.let {
                        // The seconds left, rounded down, fill the string resource's format
                        // argument, and fromHtml turns its markup into styled text.
                        it.countdownText.text = Html.fromHtml(
                            context.getString(
                                LiveStringIds.LIVE_COIN_TIP,
                                millisUntilFinished / 1000,
                            ),
                        )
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

    fun initData(countDown: Int,targetId: String?,isFromMatch:Boolean,liveId: String?,mCallback:((Int)->Unit)?=null){
        this.countDown = countDown
        this.targetId = targetId
        this.isFromMatch = isFromMatch
        this.liveId = liveId
        this.mCallback = mCallback
        initView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling here stops ticks and the callback once the view is detached.
        countDownTimer?.let {
            it.cancel()
        }
    }
}
