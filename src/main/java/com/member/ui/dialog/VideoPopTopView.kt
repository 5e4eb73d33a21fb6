/*
 * Shows a top-of-screen invitation that lets the user start a video call with the member carried
 * in an EventVideoPopTop message. The view registers on the event bus while it is attached, so
 * showing it is event driven. showVideoPop fills the view, reports the exposure and schedules a
 * timeout on a main-looper Handler. If the user has more than 80 coins, it also starts repeated
 * anchor-status polling. Every way of closing it (call tap, upward swipe, timeout, busy anchor,
 * EventDismissDialog) goes through matchPop, which reports clickAction once per showing, and
 * dismissEvent, which hides the layout.
 */
package com.member.ui.dialog

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import kc.FreeCardManager
import logging.Logger
import eventbus.EventBus as EventBusManager
import call.CallManager
import com.core.common.bean.member.Member
import com.core.common.event.EventDismissDialog
import com.core.common.listeners.NoDoubleClickListener
import com.core.common.utils.AppContextHolder
import com.core.common.utils.CoinIconUtils
import com.garsavo.bean.IMCustomMsg
import com.garsavo.event.EventVideoPopTop
import config.ConfigManager
import app.databinding.VideoPopTopViewBinding
import v3.DensityUtils
import org.greenrobot.eventbus.Subscribe
import app.live.api.LiveRepository
import member.repository.MemberRepository
import org.greenrobot.eventbus.ThreadMode
import permission.PermissionGroups
import permission.PermissionManager as PermissionHelper
import com.oioilive.R
import router.Router
import common.LiveContext
import scheduler.DelayedRunner
import service.ServiceLocator
import svga.SvgaResolver
import tracking.TrackEvent
import tracking.EventTracker
import tracking.TrackService

class VideoPopTopView : RelativeLayout {

    companion object{
        /**
         * Values returned by getVideoPopType for pop_type 0 (when the source is not ai_moment) and
         * for pop_type 1.
         */
        const val DEFAULT_TYPE = "total_super_call_pop"
        const val STEAD_TYPE ="total_msg_super_call_pop"
        private val TAG = VideoPopTopView::class.java.simpleName
        /**
         * Message codes for handler; each code needs its own value so removeMessages can cancel
         * one without the other.
         */
        const val POP_TIME_OUT = 1
        const val CHECK_ANCHOR_INTERVAL = 2  //弹窗出现 主播变成忙碌状态 直接消失
    }
    
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    /**
     * Y position of the last ACTION_DOWN in view coordinates, used as the baseline for measuring
     * an upward swipe.
     */
    private var lastY: Float = 0f
    /**
     * Set once per showing when the swipe threshold is crossed; it stops repeated cancels and
     * tells the slide-out end callback to track a close.
     */
    private var hasScroll = false
    /**
     * Guards matchPop so the outcome is reported at most once per showing; resetParams clears it.
     */
    private var hasMatchPop = false
    private var clickAction = 3 //1点击发起视频 2上滑关闭 3弹窗超时 4主播忙碌
    private var mBinding: VideoPopTopViewBinding? = null
    private var slideInAnim: Animation? = null
    private var slideOutAnim: Animation? = null
    /**
     * Time of the last dismissEvent that got past the 2000 ms throttle; resetParams never clears
     * it.
     */
    private var closeTime: Long = 0L
    /**
     * Seconds between anchor-status polls; checkCoin overwrites it from config, with 3 as the
     * fallback.
     */
    private var checkAnchorInterval = 3  // s
    var msg: IMCustomMsg? = null
    /**
     * 0 is the default, 1 takes the STEAD_TYPE path, and any other value gives the match-success
     * type; it also selects city_id when a call starts.
     */
    var pop_type: Int = 0
    var title: String? = null
    var titleCn: String? = null

    /**
     * A timeout cancels with clickAction still at 3 unless something changed it. A poll message
     * schedules the next poll before querying, so polling continues until its messages are
     * removed.
     */
    private val handler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            POP_TIME_OUT -> {
                clickCancel()
            }

            CHECK_ANCHOR_INTERVAL -> {
                checkAnchorInterval(checkAnchorInterval * 1000L)
                checkAnchorStatus()
            }
        }
        true
    }

    /**
     * Removes any pending poll first, so at most one CHECK_ANCHOR_INTERVAL message is queued.
     */
    private fun checkAnchorInterval(time: Long) {
        handler.removeMessages(CHECK_ANCHOR_INTERVAL)
        handler.sendEmptyMessageDelayed(CHECK_ANCHOR_INTERVAL, time)
    }

    /**
     * Does nothing without an anchor id. Only the first returned profile counts, and online_status
     * 4 is treated as busy. A failed request is ignored, while the next poll is already queued.
     */
    private fun checkAnchorStatus() {
        val anchor_id = msg?.love_invite_member?.id ?: return
        MemberRepository.getAnchorStatus(arrayListOf(anchor_id)) { isSuccess, listProfileInfo ->
            if (isSuccess) {
                val profileInfo = listProfileInfo?.firstOrNull()
                val state = profileInfo?.online_status == 4
                if (state) {
                    clickAction = 4
                    clickCancel()
                }
            }
        }
    }

    /**
     * Polling starts only when the coin count is above 80, so 80 does not start it and 81 does; a
     * null coin counts as 0. The first poll runs after 5 s, later ones every checkAnchorInterval
     * seconds.
     */
    private fun checkCoin() {
        MemberRepository.getCoinCount { isSuccess, bean ->
            if (isSuccess) {
                if ((bean?.coin ?: 0L) > 80L) {
                    checkAnchorInterval =
                        ConfigManager.get()?.video_pop_config?.check_anchor_status_interval ?: 3
                    checkAnchorInterval(5000L)
                }
            }
        }
    }

    /**
     * When the slide-out animation exists, reporting and hiding wait for its onAnimationEnd;
     * otherwise they happen immediately.
     */
    private fun clickCancel() {
        Logger.i(TAG, "VideoPop :: clickCancel")
        slideOutAnim?.let {
            startAnimation(it)
        } ?: run {
            matchPop()
            dismissEvent()
        }
    }

    /**
     * Hiding and clearing the showing flag happen on every call. Clearing handler messages and
     * updating closeTime happen only if more than 2000 ms have passed since the last accepted
     * call: a call at t=0 clears messages, and one at t=1500 only hides.
     */
    fun dismissEvent() {
        mBinding?.rootLayout?.visibility = View.GONE
        CallManager.setVideoPopShowing(false)

        if (System.currentTimeMillis() - closeTime <= 2000) {
            Logger.i(TAG, "VideoPop :: dismissEvent time_limit")
            return
        }

        closeTime = System.currentTimeMillis()
        handler.removeCallbacksAndMessages(null)
        Logger.i(TAG, "VideoPop :: dismissEvent ")
    }

    private fun init(context: Context) {
        // Inflated with attachToRoot true, so the binding's layout becomes this view's child.
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_video_pop_top,
            this,
            true
        )

        initListener()
    }

    private fun initListener() {
        // The outcome is reported as 1 before the permission request, so it is recorded even if
        // permission is denied.
        mBinding?.ivCall?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                clickAction = 1
                matchPop()
                PermissionHelper.request(LiveContext.currentActivity(), PermissionGroups.videoCall()) { isSuccess, _ ->
                    if (isSuccess) {
                        Router.navigate("/pay/sensors_scene/super_call_pop") {
                            withParam("targetId", msg?.love_invite_member?.id)
                            withParam("title", title)
                            withParam("titleCn", titleCn)
                        }

                        val startTime = System.currentTimeMillis()
                        val source = msg?.msg_content?.source
                        // City id for pop_type 1 is 16, for pop_type 2 is 18, and otherwise 28 for
                        // source "ai_moment" or 11 for anything else. It feeds the call request,
                        // routing, the CallManager member and tracking.
                        val city_id = when (pop_type) {
                            1 -> 16
                            2 -> 18
                            else -> {
                                if (source == "ai_moment") 28
                                else 11
                            }
                        }

                        // Stops the timeout so the popup is not cancelled as timed out while the
                        // call request is pending; poll messages are left in place.
                        handler.removeMessages(POP_TIME_OUT)
                        LiveRepository.startVideoCall(
                            startTime.toString(),
                            1,
                            0,
                            city_id,
                            msg?.love_invite_member?.id,
                            memberId = msg?.love_invite_member?.member_id,
                            popId = msg?.msg_content?.pop_id) { isSuccess, roomInfo, errCode ->
                            DelayedRunner.post {
                                // The popup hides whatever the call result is.
                                dismissEvent()

                                if (isSuccess) {
                                    if (CallManager.canCall()) {
                                        // join_directly 1 launches the live service with the room;
                                        // any other value opens the waiting page with the invited
                                        // member.
                                        if (roomInfo?.join_directly == 1) {
                                            LiveContext.setSource(0, city_id, 0)
                                            Router.launch(
                                                "/live/live_service/start",
                                                "videoroom" to roomInfo,
                                                "showWaiting" to true
                                            )
                                        } else {
                                            Router.build("/live/waiting")
                                                .withParam("source", 0)
                                                .withParam("member", msg?.love_invite_member)
                                                .withParam("comefrom", city_id)
                                                .withParam("userType", 0)
                                                .withParam("roomInfo", roomInfo)
                                                .go()
                                        }
                                    } else {
                                        // When CallManager.canCall() is false, an error is tracked
                                        // instead of navigating.
                                        CallManager.track(
                                            "video_call_error",
                                            roomInfo?.live_id,
                                            msg?.love_invite_member?.member_id,
                                            city_id
                                        )
                                    }
                                }

                                // Checked independently of isSuccess: error code "10004" stores a
                                // Member copied from the invited member, with a jumpType derived
                                // from city_id.
                                if (errCode == "10004") {
                                    Member().apply {
                                        id = msg?.love_invite_member?.id
                                        nickname = msg?.love_invite_member?.nickname
                                        avatar = msg?.love_invite_member?.avatar
                                        member_id = msg?.love_invite_member?.member_id
                                        jumpType = CallManager.jumpTypeOf(city_id)
                                    }.also { member ->
                                        CallManager.setMember(member)
                                    }
                                }

                                //视频弹窗-发起视频 - 埋点上报
                                EventTracker.trackClick(
                                    title,
                                    titleCn,
                                    "video_call",
                                    "发起视频",
                                    getVideoPopType(),
                                    msg?.love_invite_member?.id,
                                    msg?.love_invite_member?.member_id,
                                    errorCode = errCode
                                )
                            }
                        }
                    }
                }
            }
        })

        // An empty listener makes the root clickable, so taps on the popup's background are
        // consumed by the popup.
        mBinding?.rootLayout?.setOnClickListener {}

        slideInAnim = AnimationUtils.loadAnimation(context, R.anim.slide_in_top)
        slideOutAnim = AnimationUtils.loadAnimation(context, R.anim.slide_out_top)
        // The slide-out end handler finishes every animated cancel; the close event is tracked
        // only when a swipe started it.
        slideOutAnim?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) = Unit

            override fun onAnimationEnd(animation: Animation?) {
                if (hasScroll) {
                    clickAction = 2

                    //视频弹窗-关闭 - 埋点上报
                    EventTracker.trackClick(
                        title,
                        titleCn,
                        "close",
                        "拒绝",
                        getVideoPopType(),
                        msg?.love_invite_member?.id,
                        msg?.love_invite_member?.member_id
                    )
                }
                matchPop()
                dismissEvent()
            }

            override fun onAnimationRepeat(animation: Animation?) = Unit
        })
    }

    /**
     * Fills the avatar and nickname from msg; it must run after msg is assigned in showVideoPop.
     */
    private fun initView() {
        msg?.love_invite_member?.let { member ->
            if (!member.avatar_frame?.dynamic_url.isNullOrEmpty()) {
                // A dynamic frame URL is resolved as an SVGA asset under "svga_res/"; without one,
                // only the static frame URL is used.
                val svgaFileName =
                    "svga_res/" + member.avatar_frame?.dynamic_url
                val parser = SvgaResolver.resolve(AppContextHolder.getContext(), svgaFileName)
                mBinding?.ivHead?.showAvatarWithUrl(
                    member.avatar,
                    member.avatar_frame?.static_url,
                    parser,
                    true
                )
            } else {
                mBinding?.ivHead?.showAvatarStatesWithUrl(
                    member.avatar, member.avatar_frame?.static_url, true
                )
            }
        }

        // The flag and nation are appended only when both are non-empty. Otherwise the plain
        // nickname is shown.
        msg?.love_invite_member?.let { member ->
            if (!TextUtils.isEmpty(member.national_flag) && !TextUtils.isEmpty(member.nation)) {
                "${msg?.love_invite_member?.nickname}(${member.national_flag + " " + member.nation})".also {
                    mBinding?.tvNickname?.text = it
                }
            } else {
                mBinding?.tvNickname?.text = member.nickname
            }
        }

        // The call button icon depends on an asynchronous free-card check for the invited member.
        playVideoPopSvg()
    }

    /**
     * Skips reporting if this showing was already reported or the popup is hidden. Report type 3
     * carries clickAction. Only pop_type 0 and 1 send a report, but hasMatchPop is set for every
     * type.
     */
    private fun matchPop(){
        if (hasMatchPop) return
        if (mBinding?.rootLayout?.visibility == View.GONE) return

        Logger.i(TAG, "VideoPop :: matchPop :: action=${clickAction}")
        hasMatchPop = true
        val member_id = msg?.love_invite_member?.id
        val pop_id = msg?.msg_content?.pop_id
        if (pop_type == 0)
            LiveRepository.reportVideoPop(member_id, 3, clickAction, popId = pop_id)
        else if (pop_type == 1)
            LiveRepository.reportVideoPop(member_id, 3, clickAction, 1, pop_id)
    }

    private fun playVideoPopSvg() {
        FreeCardManager.checkFreeStatus(msg?.love_invite_member?.id) { state, _ ->
            if (state == 1) {
                mBinding?.ivCall?.setImageResource(R.drawable.ic_video_call)
                mBinding?.ivStatus?.run {
                    visibility = View.VISIBLE
                    setImageResource(CoinIconUtils.getFreeCardIcon())
                }
            } else {
                mBinding?.ivCall?.setImageResource(R.drawable.ic_video_call_busy)
                mBinding?.ivStatus?.visibility = View.GONE
            }
        }
    }

    /**
     * Called at the start of every showing, so each invitation reports and tracks on its own.
     */
    private fun resetParams() {
        hasMatchPop = false
        clickAction = 3
        hasScroll = false
        lastY = 0f
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is tied to attachment, so a detached view receives neither show nor dismiss
        // events.
        EventBusManager.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching drops the pending timeout and polls, so none fire after the view leaves the
        // window.
        handler.removeCallbacksAndMessages(null)
        EventBusManager.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeDialog(event: EventDismissDialog) {
        // Ignores dismiss requests while hidden, so no slide-out animation plays on an invisible
        // popup.
        if (mBinding?.rootLayout?.visibility == View.GONE) return
        clickCancel()
    }

    /* 拦截触摸事件：上滑超过50时关闭弹窗并拦截此事件 */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastY = ev.y
            }

            MotionEvent.ACTION_MOVE -> {
                // dy is positive when the finger moves up. For example, with a density of 3, 50 dp
                // is 150 px; a DOWN at y=300 and a MOVE to y=140 gives dy=160, which cancels the
                // popup.
                val dy = lastY - ev.y
                if (!hasScroll && dy > DensityUtils.dp2px(50)) {
                    hasScroll = true
                    clickCancel()
                    return true //拦截此事件，以后的事件将不再捕捉
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Fields are assigned before resetParams and initView because both read them. The popup
     * becomes visible only at the end, after the exposure is reported and the timers are set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showVideoPop(eventPop: EventVideoPopTop) {
        msg = eventPop.msg
        title = eventPop.title
        titleCn = eventPop.titleCn
        pop_type = eventPop.popType ?: 0

        resetParams()
        initView()
        val member_id = msg?.love_invite_member?.id
        val pop_id = msg?.msg_content?.pop_id
        if (pop_type == 0)
            // Report type 1 records the exposure; pop_type 0 sends no popType, and every other
            // pop_type is reported as popType 1.
            LiveRepository.reportVideoPop(member_id, 1, popId = pop_id)
        else
            LiveRepository.reportVideoPop(member_id, 1, popType = 1, popId = pop_id)

        //弹窗曝光 - 埋点上报
        val sensors = TrackEvent("inviting_popup_expose").apply {
            put("\$title", title)
            put("title_cn", titleCn)
            put("common_popup_position", "center")
            put("common_popup_type", getVideoPopType())
            put("target_user_id", member_id)
            put("target_member_id", msg?.love_invite_member?.member_id)
        }
        ServiceLocator.get(TrackService::class.java)?.track(sensors)

        // The configured duration is in seconds; a value of 30 gives 30000 ms, and a missing
        // config gives 60000 ms.
        val time = (ConfigManager.get()
            ?.video_pop_config?.video_pop_show_duration
            ?: 60) * 1000L
        // 开启超时
        handler.removeMessages(POP_TIME_OUT)
        handler.sendEmptyMessageDelayed(POP_TIME_OUT, time)

        //检测金币
        checkCoin()

        slideInAnim?.let { startAnimation(it) }
        mBinding?.rootLayout?.visibility = View.VISIBLE

        CallManager.setVideoPopShowing(true)
    }

    // 获取视频弹窗类型
    fun getVideoPopType(): String =
        when (pop_type) {
            0 ->{
                val source = msg?.msg_content?.source
                if (source == "ai_moment") "total_moment_super_call_pop"
                    else DEFAULT_TYPE
            }
            1 -> STEAD_TYPE
            else -> "match_success_super_call_pop"
        }
}
