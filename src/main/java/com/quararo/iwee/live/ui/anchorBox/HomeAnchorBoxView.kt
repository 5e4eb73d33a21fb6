/*
 * A ConstraintLayout that displays the timed reward box held in the shared
 * CallManager.anchorTimeBox. refreshTime reads that box and shows one of two states: while the
 * current duration is below the reward duration, it shows a progress bar, the description with a
 * coin icon and a minutes counter; once the duration is reached, it shows a pulsing claim area and
 * reports task completion once per reward id. Tapping the claim area sends the reward id to
 * takeDurationReward. On success, a delayed step shows the reward dialog, then either swaps in
 * next_reward and re-renders or clears the box and hides the view. The title strings used by click
 * tracking are only set by refreshTime, so it should run before any click.
 */
package com.quararo.iwee.live.ui.anchorBox

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.live.api.LiveApi
import app.live.databinding.HomeAnchorBoxBinding as ViewHomeAnchorBoxBinding
import com.core.common.bean.anchor.AnchorTimeBox
import com.core.common.listeners.NoDoubleClickListener
import com.core.common.utils.AppContextHolder
import com.quararo.common.ui.dialog.LiveTimeRewardCoinDialog
import com.oioilive.R
import com.garsavo.event.EventRefreshAnchorLivingCount
import a5.ApiClient
import navigation.NavigationHost
import network.enqueue
import eventbus.EventBus
import scheduler.DelayedRunner
import v3.DensityUtils
import call.CallManager
import tracking.EventTracker
import service.ServiceLocator
import tracking.TrackEvent
import tracking.TrackService

class HomeAnchorBoxView : ConstraintLayout {
    companion object {
        const val TAG = "HomeAnchorBoxView"
    }

    /**
     * Stored by refreshTime and reused as tracking labels on claim clicks; stays null until
     * refreshTime has run.
     */
    private var title: String? = null
    private var titleCn: String? = null

    /**
     * Inflated and attached to this view during property initialization, which runs before each
     * constructor body, so binding is already set when initView registers the click listener.
     */
    var binding: ViewHomeAnchorBoxBinding? =
        ViewHomeAnchorBoxBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Pulses the claim area between 95% and 105% size around its centre, taking 500 ms each way
     * and reversing forever until it is cancelled after a successful claim.
     */
    private val scaleAnimation: ScaleAnimation by lazy {
        ScaleAnimation(
            0.95f, 1.05f,
            0.95f, 1.05f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 500
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        }
    }

    constructor(context: Context) : super(context) { initView() }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { initView() }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * Returns a placeholder string whose full range is covered by an ImageSpan, so the drawable
     * renders in its place; width and height are in dp, for example 10 by 10 dp converted to
     * pixels.
     */
    fun drawRes(drawableRes: Drawable, width: Int, height: Int): SpannableString {
        val str = "<res>"
        val resString = SpannableString(str)
        drawableRes.setBounds(0, 0, DensityUtils.dpToPx(width), DensityUtils.dpToPx(height))
        val resSpan = ImageSpan(drawableRes)
        resString.setSpan(resSpan, 0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return resString
    }

    fun initView() {
        // NoDoubleClickListener filters rapid repeat taps, which helps avoid sending the same
        // claim request twice.
        binding?.clickArea?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                val timeBox = CallManager.anchorTimeBox
                val reward_id = timeBox?.reward_id
                // Without a box or a reward id the tap does nothing, with no tracking and no
                // request.
                if (reward_id != null) {
                    // A reward_type of 1 selects the go-live labels; any other value, including
                    // null, selects the online labels.
                    EventTracker.trackClick(
                        title,
                        titleCn,
                        if (CallManager.anchorTimeBox?.reward_type == 1) "take_it_go_live_bonus" else "take_it_online_bonus",
                        if (CallManager.anchorTimeBox?.reward_type == 1) "领取实时态时长奖励" else "领取在线时长奖励"
                    )
                    val params: MutableMap<String?, String?> = HashMap<String?, String?>()
                    params.put("reward_id", reward_id)
                    ApiClient.create(LiveApi::class.java)
                        .takeDurationReward(params)
                        .enqueue {
                            onResponse { _, response ->
                                if (response.isSuccessful) {
                                    // All UI work for a successful claim runs inside
                                    // DelayedRunner, after the response arrives.
                                    DelayedRunner.runDelayed {
                                        scaleAnimation?.cancel()
                                        val bean = response.body()
                                        val data = bean?.data
                                        data?.reward_img?.let {
                                            NavigationHost.showDialog(
                                                LiveTimeRewardCoinDialog.newInstance(it, 1) {}
                                            )
                                        }
                                        // Either continue with the next reward box or hide the box entirely
                                        if (data?.next_reward != null) {
                                            // Replacing the shared box and re-running refreshTime
                                            // with the stored titles redraws the view for the next
                                            // reward, including hiding the claim area again if
                                            // that reward is not yet reached.
                                            CallManager.anchorTimeBox = data.next_reward
                                            refreshTime(title, titleCn)
                                        } else {
                                            // When no further reward exists, other listeners are
                                            // notified, the shared box is cleared, and this view
                                            // hides itself.
                                            EventBus.post(EventRefreshAnchorLivingCount(2))
                                            CallManager.anchorTimeBox = null
                                            visibility = View.GONE
                                        }
                                    }
                                }
                            }
                            // Failures are ignored, so the box stays claimable and the pulse keeps
                            // running.
                            onFailure { _, _ -> }
                        }
                }
            }
        })
    }

    fun refreshTime(title: String?, titleCn: String?) {
        this.title = title
        this.titleCn = titleCn
        // A null box returns early and leaves the view's visibility as it was.
        val anchorTimeBox: AnchorTimeBox = CallManager.anchorTimeBox ?: return
        // A missing, zero or negative reward duration hides the whole box.
        if ((anchorTimeBox.reward_duration ?: 0) <= 0) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        val rewardDuration = anchorTimeBox.reward_duration?: 0
        val currentDuration = anchorTimeBox.current_duration?: 0
        // Example: a reward of 600 and a current value of 300 gives a half-full bar and the text
        // "5 / 10" plus the minute unit; the integer division truncates, so 359 shows as 5.
        if (rewardDuration > currentDuration) {
            context?.let { ctx ->
                val stringBuilder = SpannableStringBuilder()
                stringBuilder.append(anchorTimeBox.reward_desc ?: "")
                ContextCompat.getDrawable(ctx, R.drawable.ic_coin)?.let {
                    stringBuilder.append(" ")
                    stringBuilder.append(drawRes(it, 10, 10))
                }
                binding?.rewardDesc?.movementMethod = LinkMovementMethod.getInstance()
                binding?.rewardDesc?.setText(
                    stringBuilder,
                    TextView.BufferType.SPANNABLE
                )
            }
            // The fallback of 100 is never used here, because a null reward_duration was already
            // hidden above.
            binding?.progressBar?.max = anchorTimeBox.reward_duration ?: 100
            binding?.progressBar?.progress = anchorTimeBox.current_duration ?: 0
            binding?.rewardIcon?.setImageResource(R.drawable.ic_time_box)
            binding?.clickArea?.visibility = View.GONE
            binding?.countdownView?.visibility = View.VISIBLE
            binding?.durationText?.text = "${(anchorTimeBox.current_duration ?: 0) / 60} / ${(anchorTimeBox.reward_duration ?: 0) / 60} ${AppContextHolder.get().getString(R.string.minute_unit)}"
        } else {
            // Reached or exceeded, for example current 600 of reward 600, so the pulsing claim
            // area replaces the countdown.
            binding?.clickArea?.visibility = View.VISIBLE
            binding?.countdownView?.visibility = View.GONE
            binding?.clickArea?.startAnimation(scaleAnimation)
            // Report the completed task only once per reward id
            if (!CallManager.shownRewardIds.contains(CallManager.anchorTimeBox?.reward_id ?: "")) {
                // Empty string stands in for a null id. Because the set lives in CallManager, the
                // once-only report holds across refreshes and view instances.
                CallManager.shownRewardIds.add(CallManager.anchorTimeBox?.reward_id ?: "")
                val taskEvent = TrackEvent("task_compete")
                taskEvent.put(
                    "task_type",
                    if (CallManager.anchorTimeBox?.reward_type == 1) "go_live_task" else "online_task"
                )
                taskEvent.put("uniq_id", CallManager.anchorTimeBox?.reward_id ?: "")
                ServiceLocator.get(TrackService::class.java)?.track(taskEvent)
            }
        }
    }

    /**
     * Hides the view without touching the shared box, so a later refreshTime can show it again.
     */
    fun showGone() {
        visibility = View.GONE
    }
}
