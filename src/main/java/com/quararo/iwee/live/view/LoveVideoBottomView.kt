/*
 * Builds the bottom control panel of a one-to-one video call screen. It inflates a data-bound
 * layout, wires its buttons in refreshView, and reports user actions to a single callback as an
 * integer type code plus optional text. The host also pushes state into the panel: call timer
 * labels, charge tips, incoming chat messages and keyboard height. Two overlays, the text input
 * panel and the animated beauty panel, are tracked by flags and kept mutually exclusive, since
 * each opener first closes the other. The view registers on the event bus while attached and turns
 * a quit-room event into a hang-up callback.
 */
package com.quararo.iwee.live.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import app.live.databinding.LiveRoomBaseBinding

import common.LiveContext as ActivityStack
import ac.MessageFilter

import ao.ViewTransformHelper

import session.SessionManager

import com.core.common.bean.gift.Gift
import com.core.common.bean.live.AnchorAward
import com.core.common.bean.live.VideoRoom
import com.core.common.bean.member.Member
import com.core.common.event.EventFaceunityDownload
import com.core.common.utils.AppContextHolder
import com.core.common.listeners.NoDoubleClickListener
import com.core.uikit.view.makeup.view.FuControlListener
import com.quararo.iwee.live.data.event.EventQuitLiveRoom
import com.quararo.iwee.live.data.event.LiveMessage
import com.quararo.iwee.live.ui.live.LiveMessageAdapter

import logging.Logger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import eventbus.EventBus as EventBusManager

import pc.LiveDrawableIds
import pc.LiveLayoutBindingIds
import pc.LiveStringIds

import router.Router

import t3.StringUtils

import v3.DateFormatter
import keyboard.KeyboardUtils
import v3.StatusBarUtils

import call.CallManager

import tracking.EventTracker

/**
 * 底部面板
 */
class LoveVideoBottomView : RelativeLayout {
    constructor(ctx: Context) : super(ctx) {
        init(ctx)
    }

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        init(ctx)
    }

    /**
     * Member read from the session once at inflation, used by showNextMatch to decide whether the
     * next-match control is shown.
     */
    private var currentMember: Member? = null
    private var msgAdapter: LiveMessageAdapter? = null
    /**
     * Backing list shared with msgAdapter; showNextMsg inserts into it directly and then notifies
     * the adapter.
     */
    private val msgs = ArrayList<LiveMessage>()
    private var showAnchorBox = false
    private var videoIncome = 0
    /**
     * Toggled between CAMERA_OPEN and CAMERA_CLOSE by the mic button, and sent as the content of
     * each SET_CAMERA callback.
     */
    private var cameraStatus = "camera_open"
    var binding: LiveRoomBaseBinding? = null
    var mSource: Int? = 0
    var isPrivateCall = false
    var rewardIndex = 0
    private var anchor_award: List<AnchorAward>? = null
    private var videoRoom: VideoRoom? = null
    private var originalVideoCost : Int? = null
    /**
     * Multiplied by the animated fraction (0..1) to give the value passed to the beauty panel's
     * translation during toggleBeantyPanel.
     */
    val PANEL_HEIGHT: Float = 300f
    /**
     * True only after an open animation has ended, and false again after a close animation ends;
     * every panel opener checks it to close the beauty panel first.
     */
    private var hasShowBeautyPanel = false
    private var showMessageInputPanel = false
    /**
     * Set in each animator's onAnimationStart and cleared on end or cancel, so toggleBeantyPanel
     * ignores calls while a transition runs.
     */
    private var isAniming = false
    private var hasAnchorGuide = false
    private var initTime: Long = 0
    private var mCountDownTimer: CountDownTimer? = null

    private fun init(ctx: Context) {
        // The subscription starts in onAttachedToWindow and ends in onDetachedFromWindow, so it is
        // renewed on re-attach.
        Logger.d(TAG, "init::")
        // Inflated with attachToParent true, so the layout becomes this RelativeLayout's child and
        // every later binding access goes through this field.
        binding = DataBindingUtil.inflate(LayoutInflater.from(ctx), LiveLayoutBindingIds.layout, this, true)
        currentMember = SessionManager.currentMember()
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logger.d(TAG, "onAttachedToWindow()")
        EventBusManager.register(this)
    }

    /**
     * Cancels any pending countdown and unregisters from the bus, so events are not delivered to a
     * view that has left the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logger.d(TAG, "onDetachedFromWindow()")
        if (mCountDownTimer != null) {
            mCountDownTimer!!.cancel()
        }
        mCountDownTimer = null
        EventBusManager.unregister(this)
    }

    /**
     * Delivered on the main thread, so the panel closing and the hang-up callback in quitLiveRoom
     * touch views safely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun quitLiveRoomEvent(event: EventQuitLiveRoom) {
        quitLiveRoom()
    }


    /**
     * The CLICK_TYPE_*, SWITCH_CAMERA and SET_CAMERA values are the type codes given as the
     * callback's first argument; CAMERA_OPEN and CAMERA_CLOSE are the content sent with
     * SET_CAMERA.
     */
    companion object {
        const val TAG = "LoveVideoBottomView"
        const val CLICK_TYPE_HANG_UP = 1
        const val CLICK_TYPE_SEND_GIFT = 4
        const val CLICK_TYPE_THUMB_UP = 6
        const val CLICK_TPYE_SEND_MSG = 8
        const val SWITCH_CAMERA = 12
        const val SET_CAMERA = 13
        const val CAMERA_OPEN = "camera_open"
        const val CAMERA_CLOSE = "camera_close"
        const val PREF_KEY_LIVE_SWITCH_CAMERA="PREF_KEY_LIVE_SWITCH_CAMERA"
        const val PREF_KEY_LIVE_FF_MSG="PREF_KEY_LIVE_FF_MSG"
    }

    /**
     * Shows or hides the text input row together with the viewEmpty spacer; while shown, the
     * bottom bar is hidden and a mask covers the screen so a tap outside hides the keyboard and
     * closes the panel again.
     */
    private fun showEtMsgPanel(show: Boolean) {
        showMessageInputPanel = show
        val v: Int = if (show) VISIBLE else GONE
        binding?.companionTextview?.visibility = v
        binding?.companionSendButton?.visibility = v
        binding?.viewEmpty?.visibility = v
        ViewTransformHelper.setTranslationRatio(binding?.viewEmpty, 0.5f)
        if (show) {
            binding?.viewMask?.visibility = VISIBLE
            binding?.viewMask?.setOnClickListener(object : NoDoubleClickListener() {
                public override fun onNoDoubleClick(v: View?) {
                    KeyboardUtils.hideKeyboard(binding?.companionTextview)
                    showEtMsgPanel(false)
                }
            })
            // Focus is requested before the keyboard is shown; the keyboard is only shown when a
            // current activity exists.
            binding?.companionTextview?.requestFocus()
            val topAct: Activity? = ActivityStack.currentActivity()
            if (topAct != null) {
                KeyboardUtils.showKeyboard(topAct, binding?.companionTextview)
            }
            binding?.layoutBottom?.visibility = GONE
        } else {
            binding?.viewMask?.visibility = GONE
            binding?.viewMask?.setOnClickListener(null)
            binding?.layoutBottom?.visibility = VISIBLE
        }
    }

    /**
     * Stores the callback before the null check, so a null room still replaces the callback but
     * leaves the buttons unwired; with a room, it caches income and cost values and installs every
     * click listener.
     */
    fun refreshView(videoRoom: VideoRoom?, isFromMatch : Boolean, callback: ((type: Int, content: String?) -> Unit)? = null) {
        Logger.d(TAG, "refreshView::")
        this.callback = callback
        if (videoRoom == null) {
            return
        }
        this.videoRoom = videoRoom
        videoIncome = videoRoom.video_income ?: 0
        originalVideoCost = videoRoom.original_video_cost
        // Gift button closes both overlays before reporting CLICK_TYPE_SEND_GIFT, so the host's
        // gift UI never opens over them.
        binding?.buttonGift?.setOnClickListener(object : NoDoubleClickListener() {
            public override fun onNoDoubleClick(v: View?) {
                showEtMsgPanel(false)
                if (hasShowBeautyPanel) {
                    toggleBeantyPanel()
                }
                callback?.invoke(CLICK_TYPE_SEND_GIFT, null)
            }
        })
        binding?.buttonMic?.setOnClickListener(object : NoDoubleClickListener() {
            public override fun onNoDoubleClick(v: View?) {
                // Flips the state first and reports the new value; the icon then follows the same
                // value, so the icon and the reported state stay in step.
                cameraStatus = if (cameraStatus == CAMERA_OPEN) CAMERA_CLOSE else CAMERA_OPEN
                callback?.invoke(SET_CAMERA, cameraStatus)
                if (cameraStatus == CAMERA_OPEN) {
                    binding?.buttonMic?.setImageResource(LiveDrawableIds.ic_camera_open)


                } else {
                    binding?.buttonMic?.setImageResource(LiveDrawableIds.ic_camera_close)
                }

            }
        })
        binding?.buttonVideo?.setOnClickListener(object : NoDoubleClickListener() {
            public override fun onNoDoubleClick(v: View?) {
                // The match and link pages get separate tracking titles; the same pair is tracked
                // and then passed to the payment route together with the room's live id before the
                // coin dialog opens.
                val title = if (isFromMatch) "1v1_match_page" else "1v1_link_page"
                val titleCn = if (isFromMatch) "1v1匹配页" else "1v1连麦页"
                EventTracker.track(title,titleCn,"buy_coins","购买金币")
                Router.navigate("/pay/sensors_scene/video_bottom_coins") {
                    put("title", title)
                    put("titleCn", titleCn)
                    put("liveId", videoRoom.live_id)
                }
                Router.navigateWithParams("/pay/showCommonDialog", "action" to "press_coin")
            }
        })
        binding?.companionTextview?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The send icon shows as enabled only when the text has a non-whitespace character;
            // for example, "  " keeps the disabled icon.
            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrEmpty() && s.trim().isNotEmpty()) {
                    binding?.companionSendButton?.setImageResource(LiveDrawableIds.ic_send_enabled)
                } else {
                    binding?.companionSendButton?.setImageResource(LiveDrawableIds.ic_send_disabled)
                }
            }
        })
        binding?.tvAnnounce?.setOnClickListener(object : NoDoubleClickListener() {
            public override fun onNoDoubleClick(v: View?) {
                // Opening the input panel closes the beauty panel first, which keeps the two
                // overlays exclusive.
                if (hasShowBeautyPanel) {
                    toggleBeantyPanel()
                }
                showEtMsgPanel(true)
            }
        })
        binding?.companionSendButton?.setOnClickListener(object : NoDoubleClickListener() {
            public override fun onNoDoubleClick(v: View?) {
                // The raw input is passed through MessageFilter, and the filtered result goes out
                // as the CLICK_TPYE_SEND_MSG content before the field is cleared.
                val text: String? = binding?.companionTextview?.text.toString()
                val filterContent: String? = MessageFilter.filter(text)
                callback?.invoke(CLICK_TPYE_SEND_MSG, filterContent)
                binding?.companionTextview?.setText("")
            }
        })
        binding?.buttonEmoji?.setOnClickListener(object : NoDoubleClickListener() {
            public override fun onNoDoubleClick(v: View?) {
                // Mirror of the announce handler: the input panel is closed before the beauty
                // panel is toggled.
                if (showMessageInputPanel) {
                    showEtMsgPanel(false)
                }
                toggleBeantyPanel()
            }
        })
        // The only listener built with an explicit 3000L argument; the others use
        // NoDoubleClickListener's default.
        binding?.buttonShare?.setOnClickListener(object : NoDoubleClickListener(3000L) {
            public override fun onNoDoubleClick(v: View?) {
                callback?.invoke(SWITCH_CAMERA, null)
            }
        })
        // The adapter wraps the same msgs list and gets a no-op item handler.
        msgAdapter = LiveMessageAdapter(getContext(), msgs) { _, _ -> }
        binding?.messagelist?.setAdapter(msgAdapter)
        binding?.messagelist?.setVerticalFadingEdgeEnabled(true)
        binding?.messagelist?.setFadingEdgeLength(StatusBarUtils.dpToPx(30))
        // The reverse layout shows index 0 at the bottom, which is why showNextMsg inserts at 0
        // and scrolls to 0.
        binding?.messagelist?.setLayoutManager(LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true))
    }


    /**
     * Set only by refreshView; it stays null until then, so button clicks and quit events report
     * nothing before the first refresh.
     */
    private var callback: ((type: Int, content: String?) -> Unit)? = null


    /**
     * Closes any open overlay before reporting CLICK_TYPE_HANG_UP, so the panel is left clean when
     * the room is torn down.
     */
    private fun quitLiveRoom() {
        if (hasShowBeautyPanel) {
            toggleBeantyPanel()
        }
        if (showMessageInputPanel) {
            showEtMsgPanel(false)
        }
        if (callback != null) {
            callback!!.invoke(LoveVideoBottomView.CLICK_TYPE_HANG_UP, null)
        }
    }


    /**
     * startChat is the elapsed call time in milliseconds. For match calls it is rounded to whole
     * seconds and compared with the room's free duration, which is 30 when absent. Other call
     * types always get the private-call styling.
     */
    fun setTimeLayout(startChat: Long, liveType: Int?) {
        binding?.layoutBottomUnLive?.visibility = VISIBLE
        if (CallManager.isMatchComeFrom(liveType)) {
            // Rounds to the nearest second: 29600 ms gives 29.6 + 0.5 = 30.1, so 30, which is
            // still within a 30-second free period.
            val time = (startChat / 1000.0 + 0.5).toInt()
            if (time <= (videoRoom?.free_duration ?: 30)) {
                binding?.tvAnchorId?.text =
                    AppContextHolder.context().getString(LiveStringIds.free_call)
                binding?.tvAnchorId?.background =
                    AppContextHolder.context().getDrawable(LiveDrawableIds.bg_free_call_status)
                binding?.tvAnchorAreaId?.background =
                    AppContextHolder.context().getDrawable(LiveDrawableIds.bg_free_call_time)
                binding?.tvAnchorAreaId?.text = DateFormatter.format(startChat)
            } else {
                // Once past the free period, the label shows time since the free part ended: with
                // 30 free seconds and startChat 30600, it formats 600 ms. isPrivateCall is set
                // here and never cleared in this class.
                isPrivateCall = true
                binding?.tvAnchorId?.text =
                    AppContextHolder.context().getString(LiveStringIds.private_call)
                binding?.tvAnchorId?.background =
                    AppContextHolder.context().getDrawable(LiveDrawableIds.bg_private_call_status)
                binding?.tvAnchorAreaId?.background =
                    AppContextHolder.context().getDrawable(LiveDrawableIds.bg_private_call_time)
                binding?.tvAnchorAreaId?.text = (startChat - (videoRoom?.free_duration ?: 30) * 1000).let {
                    DateFormatter.format(
                        it
                    )
                }
            }
        } else {
            isPrivateCall = true
            binding?.tvAnchorId?.text = AppContextHolder.context().getString(LiveStringIds.private_call)
            binding?.tvAnchorId?.background =
                AppContextHolder.context().getDrawable(LiveDrawableIds.bg_private_call_status)
            binding?.tvAnchorAreaId?.background =
                AppContextHolder.context().getDrawable(LiveDrawableIds.bg_private_call_time)
            binding?.tvAnchorAreaId?.text = DateFormatter.format(startChat)
        }
    }

    /**
     * The cost label is hidden when StringUtils.isEmpty reports the price as empty or when the
     * price is exactly "0"; otherwise it shows the string unchanged. The anchor image follows show
     * on its own.
     */
    fun showMicCard(show: Boolean, price: String?) {
        if (StringUtils.isEmpty(price) || "0" == price) {
            binding?.tvSendTextCost?.visibility = GONE
        } else {
            binding?.tvSendTextCost?.visibility = VISIBLE
            binding?.tvSendTextCost?.text = price
        }
        if (show) {
            binding?.imgAnchor?.visibility = VISIBLE
        } else {
            binding?.imgAnchor?.visibility = GONE
        }
    }

    /**
     * A height of zero or less is treated as the keyboard closing, which collapses the spacer and
     * closes the input panel; a positive height sizes viewEmpty to the keyboard in pixels. Both
     * are posted, so they run on the UI thread after the current message.
     */
    fun showKeyboard(keyboardHeight: Int) {
        if (keyboardHeight <= 0) {
            binding?.let { binding ->
                binding.viewEmpty.let {
                    it.post(object : Runnable {
                        override fun run() {
                            ViewTransformHelper.setTranslationRatio(it, 0.5f)
                            Logger
                                .d(TAG, "showKeyboard :: changeViewHeight 0.5")
                            KeyboardUtils.hideKeyboard(this@LoveVideoBottomView.binding?.companionTextview)
                            showEtMsgPanel(false)
                        }
                    })
                }
            }
        } else {
            binding?.let { binding ->
                binding.viewEmpty.let {
                    it.post(object : Runnable {
                        override fun run() {
                            it.visibility = VISIBLE
                            ViewTransformHelper.setHeightPx(it, keyboardHeight)
                            Logger
                                .d(TAG, "showKeyboard :: changeViewHeight px $keyboardHeight")
                        }
                    })
                }
            }

        }
    }

    /**
     * Acts only while the input panel is open, so calling it at other times does not touch the
     * keyboard or the bottom bar.
     */
    fun hideKeyboard() {
        if (showMessageInputPanel) {
            KeyboardUtils.hideKeyboard(binding?.companionTextview)
            showEtMsgPanel(false)
        }
    }

    /**
     * Shows a countdown of the remaining free seconds only when the room asks for a delay-cost
     * reminder, the free duration is positive and neither coin spending hint is visible. Example:
     * free 30 s and startChat 12400 ms round to 12 s, so the tip shows 18.
     */
    fun setCallChargeTip(startChat: Long) {
        val freeSecond = videoRoom?.free_duration ?: 0
        val showTip = videoRoom?.delay_cost_remind == 1
        if (!showTip || freeSecond <= 0) {
            binding?.waitingOwnerTip?.visibility = GONE
            return
        }
        val showCard =
            binding?.weaklyCoinSpendingHint?.visibility == VISIBLE || binding?.weaklyCoinSpendingHintNew?.visibility == VISIBLE
        val time = (startChat / 1000.0 + 0.5).toInt()
        if (time < freeSecond && !showCard) {
            binding?.waitingOwnerTip?.visibility = VISIBLE
            binding?.waitingOwnerTip?.text = AppContextHolder.context().getString(
                LiveStringIds.anchor_charge_tip, freeSecond - time
            )
        } else {
            binding?.waitingOwnerTip?.visibility = GONE
        }
    }

    /**
     * The next-match control and its spacing view are shown together, only for match-origin calls
     * where the current member reports isUser; in every other case both are hidden.
     */
    fun showNextMatch(liveType: Int?) {
        if (CallManager.isMatchComeFrom(liveType) && currentMember?.isUser() == true) {
            findViewById<View>(res.ResId.next_match)?.visibility = VISIBLE
            binding?.navigationSpaceView?.visibility = VISIBLE
        } else {
            findViewById<View>(res.ResId.next_match)?.visibility = GONE
            binding?.navigationSpaceView?.visibility = GONE
        }
    }

    /**
     * Newest message goes to index 0, the bottom row of the reversed list, and the list scrolls
     * there. The whole adapter is refreshed for each insert.
     */
    fun showNextMsg(msg: LiveMessage) {
        Logger.d(TAG, "showNextMsg :: msg = $msg")
        msgs.add(0, msg)
        msgAdapter?.notifyDataSetChanged()
        binding?.messagelist?.smoothScrollToPosition(0)
    }


    /**
     * A null listener is ignored rather than cleared, so any listener set earlier stays on the
     * beauty panel.
     */
    fun setOnFUControlListener(callback: FuControlListener?) {
        if (callback != null) {
            binding?.fuBeautyPannel?.setOnFUControlListener(callback)
        }
    }

    /**
     * Animates the beauty panel open or closed over 300 ms depending on hasShowBeautyPanel. Calls
     * during a running animation are dropped, and the flag only changes in onAnimationEnd, so a
     * cancelled animation leaves the previous open or closed state recorded.
     */
    fun toggleBeantyPanel() {
        if (isAniming) {
            return
        }
        if (!hasShowBeautyPanel) {
            // The panel starts fully transparent, and the animation raises its alpha with the
            // fraction.
            binding?.fuBeautyPannel?.alpha = 0f
            ViewTransformHelper.setTranslationRatio(binding?.fuBeautyPannel, 1f)
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.setDuration(300)
            animator.setInterpolator(AccelerateDecelerateInterpolator())
            animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                    if (valueAnimator.getAnimatedFraction() > 0) {
                        ViewTransformHelper.setTranslationRatio(
                            binding?.fuBeautyPannel,
                            valueAnimator.getAnimatedFraction() * PANEL_HEIGHT
                        )
                    }
                    binding?.fuBeautyPannel?.alpha = 1f * valueAnimator.getAnimatedFraction()
                }
            })
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    Logger.d(TAG, "toggleBeantyPanel :: anim start")
                    isAniming = true
                }

                // When the open animation finishes, the panel is reset (a failure is only logged)
                // and resumed, and viewReport is shown as a tap target that closes the panel
                // again.
                override fun onAnimationEnd(animation: Animator) {
                    Logger.d(TAG, "toggleBeantyPanel :: anim end")
                    isAniming = false
                    hasShowBeautyPanel = true
                    try {
                        binding?.fuBeautyPannel?.reset()
                    } catch (e: Exception) {
                        Logger.d(TAG, "FuBeauty :: anim error")
                    }
                    binding?.fuBeautyPannel?.onResume()
                    binding?.viewReport?.visibility = View.VISIBLE
                    binding?.viewReport?.setOnClickListener(object : NoDoubleClickListener() {
                        public override fun onNoDoubleClick(v: View?) {
                            toggleBeantyPanel()
                        }
                    })
                }

                override fun onAnimationCancel(animation: Animator) {
                    isAniming = false
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            animator.start()
            // Posted right after the open animation starts; the close branch posts nothing.
            EventBusManager.post(EventFaceunityDownload())
        } else {
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.setDuration(300)
            animator.setInterpolator(AccelerateDecelerateInterpolator())
            animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                    if (valueAnimator.getAnimatedFraction() < 1) {
                        ViewTransformHelper.setTranslationRatio(
                            binding?.fuBeautyPannel,
                            (1 - valueAnimator.getAnimatedFraction()) * PANEL_HEIGHT
                        )
                    }
                    binding?.fuBeautyPannel?.alpha =
                        1f * (1 - valueAnimator.getAnimatedFraction())
                }
            })
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    Logger.d(TAG, "toggleBeantyPanel :: anim start")
                    isAniming = true
                }

                // Ends in the same alpha and translation values set before the open animation, and
                // removes the viewReport tap target, so the next open starts from a known state.
                override fun onAnimationEnd(animation: Animator) {
                    Logger.d(TAG, "toggleBeantyPanel :: anim end")
                    isAniming = false
                    ViewTransformHelper.setTranslationRatio(binding?.fuBeautyPannel, 1f)
                    binding?.fuBeautyPannel?.alpha = 0f
                    hasShowBeautyPanel = false
                    binding?.viewReport?.visibility = View.GONE
                    binding?.viewReport?.setOnClickListener(null)
                }

                override fun onAnimationCancel(animation: Animator) {
                    isAniming = false
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            animator.start()
        }
    }

    /**
     * Forwards the gift and target ids to guideGiftView with an empty completion handler.
     */
    fun showGuideGift(
        giftInfo: Gift?,
        source: String?,
        liveId: String?,
        targetId: String?,
        targetMemberId: String?
    ) {
        binding?.guideGiftView?.initView(giftInfo, source, liveId,
            targetId, targetMemberId) {}
    }

    /**
     * Stores the live type in mSource and returns this, so it can be chained on the view.
     */
    fun setLiveType(liveType: Int?): LoveVideoBottomView {
        this.mSource = liveType
        return this
    }

}
