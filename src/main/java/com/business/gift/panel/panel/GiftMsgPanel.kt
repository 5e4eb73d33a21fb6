/*
 * Runs the gift panel UI: it binds the layout, passes member and member-list panel calls to their
 * delegates, and shows the banner, resend combo button, lucky progress bar and gift box tabs. Gift
 * events queue award counts in giftCountDeque. The main-looper handler shows the head count as
 * animated gold digits, and GiftMsgAnimatorListener removes it and schedules the next message, so
 * counts play one after another in arrival order. The lucky progress bar keeps the last bar it
 * showed and ignores stale updates. It also runs a countdown in one-minute steps that asks for
 * fresh bar info when it ends.
 */
package com.business.gift.panel.panel

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.business.gift.common.widget.GiftComboClickView
import com.business.gift.panel.bean.GiftResponse
import memberlist.MemberListPanelDelegate
import memberpanel.MemberPanelDelegate
import com.business.gift.panel.subpanel.GiftSubPClassicView
import logging.Logger
import com.oioilive.R
import panels.GiftMemberListPanel
import panels.GiftMemberPanel
import panels.GiftPanelView
import giftpanel.GiftSubPanel
import com.business.gift.panel.view.GiftTabView
import databinding.GiftPanelBinding
import app.model.PageType
import com.core.common.bean.commom.OperationPositionBean
import com.core.common.bean.gift.Gift
import com.core.common.bean.member.Member
import com.core.common.bean.member.response.GiftProgressBarResponse
import com.core.common.bean.member.response.GiftSendResponse
import config.HostConfig
import com.core.common.event.EventSendGifts
import com.core.common.listeners.NoDoubleClickListener
import com.core.common.utils.AppContextHolder
import com.core.common.utils.EffectViewFactory
import router.Router
import image.ImageLoader
import java.util.concurrent.ConcurrentLinkedDeque
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 礼物消息面板
 *
 */
class GiftMsgPanel : GiftBasePanel(R.layout.gift_msg_panel), GiftPanelView {

    companion object {
        private val TAG = GiftMsgPanel::class.java.simpleName

        /**
         * What code of the message that makes the handler show the head of giftCountDeque.
         */
        const val UPDATE_GIFT_COUNT = 2
    }

    /**
     * Set in bindView and internal so GiftMsgAnimatorListener can clear giftLayout; every use is
     * null-safe, so calls made before binding do nothing.
     */
    internal var binding: GiftPanelBinding? = null

    private val memberPanelDelegate = MemberPanelDelegate()

    private val memberListPanelDelegate = MemberListPanelDelegate()

    private var countDownTimer: CountDownTimer? = null

    /**
     * The last bar passed to showLuckyProgress with isShow true; refreshProgressBar compares
     * incoming record_id and send_num against it.
     */
    private var currentProgressBarInfo: GiftProgressBarResponse.ProgressBarInfo? = null

    /**
     * Tab views keyed by box id, filled by setSubGiftPanelsAndTabs and handed out live through
     * subGiftPanelTabs.
     */
    private val tabsMap: MutableMap<String, View> = mutableMapOf()

    /**
     * Sub panels keyed by box id, filled by setSubGiftPanelsAndTabs and handed out live through
     * subGiftPanels.
     */
    private val panelsMap: MutableMap<String, GiftSubPanel> = mutableMapOf()

    /**
     * Award counts waiting to be shown; the head is the count on screen and stays queued until its
     * animation ends, which is why sendGifts treats an empty deque as the cue to start the chain.
     */
    internal val giftCountDeque: ConcurrentLinkedDeque<Int> = ConcurrentLinkedDeque<Int>()

    private val mHandler = @SuppressLint("HandlerLeak")
    /**
     * Runs on the main looper, the same thread as the MAIN-mode sendGifts subscriber, so the deque
     * is read and fed from one thread here.
     */
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == UPDATE_GIFT_COUNT) {
                if (!giftCountDeque.isEmpty()) {
                    // peek leaves the count in place; GiftMsgAnimatorListener polls it once the
                    // animation ends.
                    val giftCount = giftCountDeque.peek() ?: 0
                    val list = EffectViewFactory.createNumberViews(
                        giftCount,
                        AppContextHolder.appContext(),
                        EffectViewFactory.EffectType.GOLD,
                        40,
                        scale = 1.7f
                    )
                    // Clears the previous count's digits before the new ones are added.
                    binding?.giftLayout?.removeAllViews()
                    for (view in list) {
                        binding?.giftLayout?.addView(view)
                    }

                    // 小于999数字弹窗动画持续时间短
                    val animDuration: Long = if (giftCount > 999) {
                        700L
                    } else {
                        300L
                    }
                    // Each axis grows from 0.4 to 1.6 and settles at 1.0 over animDuration, giving
                    // a pop-in effect.
                    val scaleX: ObjectAnimator =
                        ObjectAnimator.ofFloat(binding?.giftLayout, "scaleX", 0.4f, 1.6f, 1.0f)
                            .setDuration(animDuration)
                    val scaleY: ObjectAnimator =
                        ObjectAnimator.ofFloat(binding?.giftLayout, "scaleY", 0.4f, 1.6f, 1.0f)
                            .setDuration(animDuration)
                    val set = AnimatorSet()
                    // Two separate play calls with no ordering make scaleX and scaleY run
                    // together.
                    set.play(scaleX)
                    set.play(scaleY)

                    // A size of 1 means no later count is waiting behind the one on screen.
                    if (giftCountDeque.size == 1) {
                        // 最后一个礼物数字多停留500毫秒
                        val scaleX_1: ObjectAnimator =
                            ObjectAnimator.ofFloat(binding?.giftLayout, "scaleX", 1.0f, 1.0f)
                                .setDuration(500)
                        val scaleY_1: ObjectAnimator =
                            ObjectAnimator.ofFloat(binding?.giftLayout, "scaleY", 1.0f, 1.0f)
                                .setDuration(500)
                        // after chains each hold animator to the end of its pop animation, so the
                        // set, and with it the end listener, finishes 500 ms later.
                        set.play(scaleX_1).after(scaleX)
                        set.play(scaleY_1).after(scaleY)
                    }
                    set.start()
                    // The end listener removes the shown count and schedules the next message,
                    // which keeps the chain going until the deque is empty.
                    set.addListener(GiftMsgAnimatorListener(this@GiftMsgPanel))
                }
            }
        }
    }

    /**
     * Queues an UPDATE_GIFT_COUNT message after delay milliseconds; sendGifts passes 0 to start at
     * once, and the animation listener passes 100 between counts.
     */
    internal fun handlerGiftCount(delay: Long) {
        mHandler.sendEmptyMessageDelayed(UPDATE_GIFT_COUNT, delay)
    }

    override fun bindView(view: View, savedInstanceState: Bundle?) {
        binding = GiftPanelBinding.bind(view)

        initListener()
    }

    private fun initListener() {
        binding?.progressLayout?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // Opens the web dialog at HostConfig.webUrl with the id of the selected gift,
                // which may be null.
                Router.navigate(
                    "/party_web_dialog",
                    "url" to HostConfig.webUrl,
                    "gift_id" to selectedGift?.id,
                )
            }
        })

        binding?.resendBtn?.setListener(object : GiftComboClickView.ComboClickListener {
            // When the resend button's combo ends, the normal send button comes back through
            // showResendBtn(false).
            override fun onComboEnd() {
                showResendBtn(false)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the progress countdown so it no longer ticks or fires onFinish.
        countDownTimer?.cancel()
        // Drops a pending count update and the queued counts so the handler does not touch the
        // binding after the view is gone, and a later gift event starts the display chain again.
        mHandler.removeMessages(UPDATE_GIFT_COUNT)
        giftCountDeque.clear()
    }

    override fun setMemberPanel(panel: GiftMemberPanel) {
        memberPanelDelegate.setPanel(panel)
    }

    override fun setMemberPanelType(type: PageType) {
        memberPanelDelegate.setPanelType(type)
    }

    override fun setMemberListPanel(panel: GiftMemberListPanel?) {
        memberListPanelDelegate.setPanel(panel)
    }

    override fun setMemberListPanelType(type: PageType) {
        memberListPanelDelegate.setPanelType(type)
    }

    override fun showMemberPanel() {
        Logger.i(TAG, "showMemberPanel:: ")
        showMemberPanel(targetMember)
    }

    override fun hideMemberPanel() {
        memberPanelDelegate.hide()
    }

    override fun <T : Member> showMemberPanel(target: T?) {
        memberPanelDelegate.showPanel(target)
    }

    override fun showMemberListPanel() {
        Logger.i(TAG, "showMemberListPanel:: ")
        // Hands the bound member list view to the delegate each time before showing, since
        // bindView does not set it.
        setMemberListPanel(binding?.memberListPanel)
        showMemberListPanel(targetMemberList)
    }

    override fun hideMemberListPanel() {
        memberListPanelDelegate.hide()
    }

    override fun <T : List<Member>?> showMemberListPanel(target: T?) {
        memberListPanelDelegate.showPanel(target)
    }

    override val roseAmountView: TextView? get() {
        return binding?.roseAmountView
    }

    override val sendGiftBtn: View? get() {
        return binding?.sendGiftBtn
    }

    override val luckyRecordBtn: View? get() {
        return binding?.luckyRecordBtn
    }

    override val resendBtn: GiftComboClickView? get() {
        return binding?.resendBtn
    }

    override val sendAmountRecyclerView: RecyclerView? get() {
        return binding?.sendAmountRecyclerView
    }

    override fun showBanner(bannerInfo: OperationPositionBean.OperationBean?) {
        // A null banner hides the view; otherwise the preview image is loaded, and a tap hides
        // this panel before jumping to the banner's target.
        if (bannerInfo != null) {
            binding?.bannerView?.visibility = View.VISIBLE
            ImageLoader.load(binding?.bannerView, bannerInfo.preview_url)
            binding?.bannerView?.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View) {
                    hide()
                    AppContextHolder.jump(context, bannerInfo.jump_type, bannerInfo.jump_url, bannerInfo.half_or_full)
                }
            })
        } else {
            binding?.bannerView?.visibility = View.GONE
        }
    }

    override fun showComboEffect(info: GiftSendResponse.ContinuousInfo?) {
        // Only a positive vision_level changes the combo style; null info counts as 0 and leaves
        // the style unchanged.
        if ((info?.vision_level ?: 0) > 0) {
            binding?.resendBtn?.refreshComboType(info?.vision_level ?: 0)
        }
        // Vibration happens only when need_vibrate is true; null info skips it.
        if (info?.need_vibrate == true) {
            AppContextHolder.vibrate(pattern = longArrayOf(0L, 800L))
        }
    }

    override fun showResendBtn(isShow: Boolean) {
        // Showing swaps the send button for the combo button and hides the tip; hiding does the
        // reverse and is also reached from onComboEnd.
        if (isShow) {
            binding?.resendBtn?.showComboClick(1, 5000)
            binding?.resendTipView?.visibility = View.GONE
            binding?.sendGiftBtn?.visibility = View.GONE
        } else {
            binding?.resendBtn?.visibility = View.GONE
            binding?.resendTipView?.visibility = View.VISIBLE
            binding?.sendGiftBtn?.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showLuckyProgress(
        isShow: Boolean,
        giftInfo: Gift?,
        progressInfo: GiftProgressBarResponse.ProgressBarInfo?,
    ) {
        if (isShow) {
            // Stored so refreshProgressBar can judge later updates against this bar.
            currentProgressBarInfo = progressInfo
            binding?.progressLayout?.visibility = View.VISIBLE
            ImageLoader.load(binding?.giftIconView, giftInfo?.icon_url, R.drawable.shape_placeholder)
            // Missing target or sent counts fall back to 0, so the text then reads 0/0.
            binding?.progressBar?.max = progressInfo?.target_num ?: 0
            binding?.progressBar?.progress = progressInfo?.send_num ?: 0
            val progress = progressInfo?.send_num ?: 0
            val max = progressInfo?.target_num ?: 0
            binding?.progressTextView?.text = "$progress/$max"
            val remainSeconds = progressInfo?.last_seconds ?: 0L
            showProgressDesc(max, remainSeconds)

            // Any earlier countdown is cancelled first, so only the timer for this bar goes on
            // updating the text.
            countDownTimer?.cancel()
            // No countdown runs when no time is left or nothing has been sent yet, so the
            // description keeps its first value.
            if (remainSeconds > 0 && progress > 0) {
                // last_seconds is in seconds, while CountDownTimer takes milliseconds and here
                // ticks every 60 s; for example, 3700 becomes 3,700,000.
                val timerSeconds = (progressInfo?.last_seconds ?: 0L) * 1000
                countDownTimer = object : CountDownTimer(timerSeconds, 60000) {
                    override fun onFinish() {
                        // When the countdown ends, fresh bar info is requested through
                        // getProgressBarInfo.
                        getProgressBarInfo()
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        // Each tick rewrites the remaining time from the whole seconds left.
                        showProgressDesc(progressInfo?.target_num ?: 0, millisUntilFinished / 1000)
                    }
                }
                countDownTimer?.start()
            }
        } else {
            binding?.progressLayout?.visibility = View.GONE
            countDownTimer?.cancel()
        }
    }

    override fun refreshProgressBar(
        gift: Gift?,
        progressInfo: GiftProgressBarResponse.ProgressBarInfo?,
    ) {
        // The flash plays for a new bar, or when the current bar's sent count has reached its
        // target.
        if (progressInfo?.is_new_bar == true) {
            showProgressSvga()
        } else {
            // Two null record ids count as equal here.
            if (progressInfo?.record_id == currentProgressBarInfo?.record_id) {
                val progress = progressInfo?.send_num ?: 0
                val max = progressInfo?.target_num ?: 0
                if (progress == max) {
                    showProgressSvga()
                }
            }
        }

        // Only a newer record, or the same record with a larger send_num, redraws the bar, and
        // null ids count as 0. For example, with record 5 showing 3 sent, record 5 at 2 is
        // ignored, while record 5 at 4 or record 6 is shown.
        if ((progressInfo?.record_id ?: 0L) > (currentProgressBarInfo?.record_id ?: 0L)) {
            showLuckyProgress(true, gift, progressInfo)
        } else if (progressInfo?.record_id == currentProgressBarInfo?.record_id &&
            (progressInfo?.send_num ?: 0) > (currentProgressBarInfo?.send_num ?: 0)
        ) {
            showLuckyProgress(true, gift, progressInfo)
        }
    }

    /**
     * Returns the live map, so callers' changes reach this panel's state.
     */
    override val subGiftPanels: MutableMap<String, GiftSubPanel> get() {
        return panelsMap
    }

    override val subGiftPanelTabs: MutableMap<String, View> get() {
        return tabsMap
    }

    override fun setSubGiftPanelsAndTabs(boxes: List<GiftResponse.Box>?) {
        // For each box, a tab and a classic sub panel are added to the containers. Only boxes with
        // an id go into the maps, and a repeated id replaces the earlier entry while both sets of
        // views stay added.
        boxes?.forEach { box ->
            val context = this.context ?: return@forEach

            val panelTab = GiftTabView(context)
            panelTab.setTabText(box.name)
            box.id?.let {
                tabsMap[it] = panelTab
            }
            binding?.tabContainer?.addView(panelTab)

            val panel = GiftSubPClassicView(context)
            box.id?.let {
                panelsMap[it] = panel
            }
            binding?.panelContainer?.addView(panel)
        }
    }

    private fun showProgressSvga() {
        binding?.progressSvga?.visibility = View.VISIBLE
        // Stops any running effect, then sets one loop and plays the flash file.
        binding?.progressSvga?.stopEffect()
        binding?.progressSvga?.setmLoops(1)
        binding?.progressSvga?.showEffect("gift_progress_flash.svga")
    }

    private fun showProgressDesc(target: Int, remainSeconds: Long) {
        // For example, 3700 s gives 1 hour and 1 minute (61 % 60) and uses the hours string; 59 s
        // gives 0 and 0 and uses the other string.
        val hours = remainSeconds / 3600
        val minutes = remainSeconds / 60 % 60
        binding?.progressDescView?.text = if (hours > 0) {
            AppContextHolder.appContext().getString(R.string.progress_with_hours, target, hours.toString(), minutes.toString())
        } else {
            AppContextHolder.appContext().getString(R.string.progress_without_hours, target, minutes.toString())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun sendGifts(sendGiftsEvent: EventSendGifts) {
        // A missing award_count is queued as 0.
        val giftCount = sendGiftsEvent.msgContent.award_count ?: 0

        // An empty deque means no count is on screen, so the chain starts at once; otherwise the
        // count waits until the listener reaches it.
        if (giftCountDeque.isEmpty()) {
            giftCountDeque.offer(giftCount)
            handlerGiftCount(0)
        } else {
            giftCountDeque.offer(giftCount)
        }
    }
}
