/*
 * Shows a full-screen video call invitation for one invited member, built from an IMCustomMsg and
 * the values passed to newInstance. onCreate reads the arguments, reports and tracks the exposure,
 * arms a main-looper Handler for the auto-close timeout and, when the coin balance is above 80,
 * starts polling the invited member's status. onCreateView inflates the binding and wires the
 * views. Every close path (timeout, close button, status poll, EventDismissDialog, call result)
 * goes through dismissEvent, which debounces and defers the close to onResume when the fragment
 * can't be dismissed yet. matchPop reports the outcome at most once, using clickAction to record
 * which path came first.
 */
package com.member.ui.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.DialogVideoFullScreenBinding
import common.LiveContext
import permission.PermissionGroups
import permission.PermissionManager
import config.ConfigManager
import service.ServiceLocator
import session.SessionManager
import com.core.common.bean.member.Member
import com.core.common.event.EventDismissDialog
import com.core.common.listeners.NoDoubleClickListener
import com.core.common.utils.AppContextHolder
import com.core.common.utils.CoinIconUtils
import com.core.uikit.containers.BaseDialogFragment
import com.quararo.config.bean.AppConfiguration
import com.garsavo.bean.IMCustomMsg
import svga.SvgaResolver
import tracking.TrackEvent
import member.repository.MemberRepository
import image.ImageLoader
import android.widget.ImageView.ScaleType
import tracking.TrackService
import kc.FreeCardManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import eventbus.EventBus as BusRegistry
import router.Router
import scheduler.DelayedRunner
import t3.StringUtils
import res.ImageRes
import com.oioilive.R
import res.StringRes
import navigation.Navigator
import call.CallManager
import logging.Logger
import app.live.api.LiveRepository
import tracking.EventTracker

/**
 * 全屏视频来电弹窗
 */
class VideoFullScreenDialog : BaseDialogFragment() {

    companion object {
        /**
         * Log tag for every VideoPop log line in this class.
         */
        private val TAG: String = VideoFullScreenDialog::class.java.simpleName

        /**
         * Tracking popup types returned by getVideoPopType and sent as the popup type in exposure
         * and click tracking.
         */
        const val DEFAULT_TYPE = "total_super_call_pop"//来电弹窗【总】
        const val STEAD_TYPE = "total_msg_super_call_pop"//入口弹窗【总】
        const val SWIPE_CARD_TYPE = "match_success_super_call_pop"//弹窗【匹配】
        const val MOMENT_TYPE = "total_moment_super_call_pop"//来电弹窗动态【总】

        /**
         * 超时自动关闭弹窗
         */
        const val POP_TIME_OUT = 1

        /**
         * 定时检测主播状态，主播上线自动挂断来电
         */
        const val CHECK_ANCHOR_INTERVAL = 2

        /**
         * The callback is set on the instance rather than in the Bundle, so only the instance
         * returned here holds it. isStead becomes pop_type in onCreate.
         */
        fun newInstance(
            msg: IMCustomMsg,
            title: String,
            titleCn: String,
            isStead: Int,
            callback: (Boolean) -> Unit
        ): VideoFullScreenDialog {
            val fragment = VideoFullScreenDialog()
            val bundle = Bundle()
            // These keys must match the ones read back in onCreate.
            bundle.putSerializable("msg", msg)
            bundle.putString("title", title)
            bundle.putString("titleCn", titleCn)
            bundle.putInt("isStead", isStead)
            fragment.arguments = bundle
            fragment.callback = callback
            return fragment
        }
    }

    private var callback: ((Boolean) -> Unit)? = null
    var msg: IMCustomMsg? = null
    /**
     * Set by dismissEvent when the fragment isn't added or active; onResume then performs the
     * dismissal.
     */
    private var delayClose: Boolean = false//延迟关闭，页面不可操作时在 onResume 中关闭
    /**
     * Time of the last accepted dismissEvent call; later calls within 2000 ms of it are ignored.
     */
    private var closeTime = 0L //关闭时间,防止快速点击
    var mBinding: DialogVideoFullScreenBinding? = null

    var title: String? = null //埋点使用
    var titleCn: String? = null //埋点使用
    /**
     * Values 0 and 1 send server reports; 2 switches initView to the match layout and makes
     * onResume play the match animation.
     */
    var pop_type = 0    //弹窗类型(0、1 不同来源的弹窗  2 匹配)
    /**
     * Defaults to 3, so a timeout, a bus event or onDestroy reports 3 unless a click or the status
     * poll set it first. matchPop sends whatever value is current at its first call.
     */
    private var clickAction = 3  //点击状态 1、发起视频 2、点击关闭 3、超时或其他关闭 4、主播状态变化自动关闭

    //处理超时关闭和主播状态轮询
    private val handler: Handler = Handler(Looper.getMainLooper(), this::onHandlerMessage)
    /**
     * In seconds; checkCoin may replace it from config, and onHandlerMessage multiplies it by 1000
     * for the next delay.
     */
    private var checkAnchorInterval = 3 //弹窗检测主播状态，默认3秒执行一个轮询，主播上线则自动挂断视频弹窗，会被配置覆盖
    /**
     * Set on the first matchPop call, even when pop_type sends nothing, so later calls return
     * early.
     */
    private var hasMatchPop = false //是否传过匹配弹窗，防止多次调用上传服务端

    /**
     * Removes any pending poll message first, so at most one is ever queued; the argument is in
     * milliseconds.
     */
    private fun checkAnchorInterval(time: Long) {
        handler.removeMessages(CHECK_ANCHOR_INTERVAL)
        handler.sendEmptyMessageDelayed(CHECK_ANCHOR_INTERVAL, time)
    }

    private fun checkAnchorStatus() {
        // With no invited member there is nothing to query, and the next poll is already
        // scheduled.
        val inviteMember = this.msg?.love_invite_member ?: return
        // Queries one id. Only a successful reply whose first entry has online_status 4 closes the
        // popup, with clickAction 4. Polling keeps running until onDestroy clears the handler.
        inviteMember.id?.let { id -> MemberRepository.getAnchorStatus(arrayListOf(id)) { success, list -> if (success && list?.firstOrNull()?.online_status == 4) {clickAction = 4;clickCancel()} } }
    }

    /**
     * 检查金币数量，超过80个时定时检测主播状态
     */
    private fun checkCoin() {
        // Polling starts only on a successful reply with coin above 80. For example, 80 starts
        // nothing; 81 runs the first check after 5 s and then one every checkAnchorInterval
        // seconds.
        MemberRepository.getCoinCount { success, data ->
            if (success) {
                val coin = data?.coin ?: 0L
                if (coin > 80) {
                    // If no configuration is available, the interval stays at 3 seconds.
                    val config = ConfigManager.get() as AppConfiguration?
                    checkAnchorInterval =
                        config?.video_pop_config?.check_anchor_status_interval ?: 3
                    // The first check always waits a fixed 5000 ms, whatever the configured
                    // interval.
                    checkAnchorInterval(5000)
                }
            }
        }
    }

    /**
     * Runs on the main looper. Returning true marks every message as handled.
     */
    private fun onHandlerMessage(msg: Message): Boolean {
        when (msg.what) {
            POP_TIME_OUT -> {//超时自动关闭弹窗
                clickCancel()
            }

            CHECK_ANCHOR_INTERVAL -> { //检查anchor在线与否，在线则关闭
                // Rescheduling comes before the asynchronous check, so polls keep their period
                // whatever the result; with an interval of 3 the next one comes in 3000 ms.
                checkAnchorInterval(checkAnchorInterval * 1000L)
                checkAnchorStatus()
            }
        }
        return true
    }

    /**
     * Called once from initView after the binding exists; listeners use mBinding's views directly.
     */
    private fun initListener() {

        mBinding?.apply {
            //发起视频
            svgaVideoCall.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(view: View) {
                    // Set before matchPop, so a report of 1 is sent even if the permission is
                    // later denied.
                    clickAction = 1
                    matchPop()
                    // Nothing happens unless permission is granted and the fragment is still added
                    // and active; otherwise the popup stays open until another close path fires.
                    PermissionManager.request(LiveContext.currentActivity(), PermissionGroups.videoCall()) { success, _ ->
                        if (success && isAdded && Navigator.isActive(this@VideoFullScreenDialog)) {
                            // Navigates with the target id and tracking titles before starting the
                            // call.
                            Router.navigate("/pay/sensors_scene/super_call_pop") {
                                withParam("targetId", this@VideoFullScreenDialog.msg?.love_invite_member?.id)
                                withParam("title", this@VideoFullScreenDialog.title)
                                withParam("titleCn", this@VideoFullScreenDialog.titleCn)
                            }
                            val timestamp = System.currentTimeMillis()
                            // 建联来源
                            val comeFrom = when (pop_type) {
                                1 -> 16
                                2 -> 18
                                else -> if (msg?.msg_content?.source == "ai_moment") 28 else 11
                            }
                            // Cancels the timeout so the popup can't auto-close while the request
                            // is pending; the loading view shows meanwhile.
                            handler.removeMessages(POP_TIME_OUT)
                            mBinding?.loadingView?.show()
                            LiveRepository.startVideoCall(
                                timestamp.toString(),
                                1,
                                0,
                                comeFrom,
                                msg?.love_invite_member?.id,
                                memberId = msg?.love_invite_member?.member_id,
                                popId = msg?.msg_content?.pop_id
                            ) { callSuccess, room, code ->
                                DelayedRunner.post {
                                    mBinding?.loadingView?.hide()
                                    // Runs for every result, success or not. It may be swallowed
                                    // if another close was accepted within the last 2000 ms.
                                    dismissEvent()
                                    if (callSuccess) {
                                        // When CallManager refuses the call, only an error event
                                        // is tracked and no screen opens.
                                        if (CallManager.canCall()) {
                                            // join_directly 1 starts the live service with the
                                            // room; any other value opens the waiting screen with
                                            // the member and room.
                                            if (room?.join_directly == 1) {
                                                LiveContext.setSource(0, comeFrom, 0)
                                                Router.startService(
                                                    "/live/live_service/start",
                                                    "videoroom" to room,
                                                    "showWaiting" to true
                                                )
                                            } else {
                                                Router.build("/live/waiting")
                                                    .withParam("source", 0)
                                                    .withParam("member", msg?.love_invite_member)
                                                    .withParam("comefrom", comeFrom)
                                                    .withParam("userType", 0)
                                                    .withParam("roomInfo", room)
                                                    .navigate()
                                            }
                                        } else {
                                            CallManager.track(
                                                "video_call_error",
                                                room?.live_id,
                                                msg?.love_invite_member?.member_id,
                                                comeFrom
                                            )
                                        }
                                    }
                                    // Checked separately from callSuccess. A "10004" code hands
                                    // CallManager a Member copied from the invited member, with a
                                    // jump type derived from comeFrom.
                                    if (code == "10004") {
                                        val member = Member()
                                        member.id = msg?.love_invite_member?.id
                                        member.nickname = msg?.love_invite_member?.nickname
                                        member.avatar = msg?.love_invite_member?.avatar
                                        member.member_id = msg?.love_invite_member?.member_id
                                        member.jumpType = CallManager.jumpTypeOf(comeFrom)
                                        CallManager.setMember(member)
                                    }
                                    // 埋点
                                    EventTracker.trackClick(
                                        title,
                                        titleCn,
                                        "video_call",
                                        "发起视频",
                                        getVideoPopType(),
                                        msg?.love_invite_member?.id,
                                        msg?.love_invite_member?.member_id,
                                        errorCode = code
                                    )
                                }
                            }
                        }
                    }
                }
            })
            // A plain listener. dismissEvent's debounce and matchPop's flag absorb repeated taps,
            // but trackClick fires on each tap.
            ivClose.setOnClickListener {
                clickAction = 2
                clickCancel()
                // 埋点
                EventTracker.trackClick(title, titleCn, "close", "拒绝", getVideoPopType(), msg?.love_invite_member?.id, msg?.love_invite_member?.member_id)
            }
        }
    }

    private fun initView() {
        mBinding?.apply {
            // 对象 头像数据
            ImageLoader.loadImage(
                imageView = ivAvatarBg,
                url = msg?.love_invite_member?.avatar,
                errId = ImageRes.placeholderAvatar,
                resizeOverridePx = 100,
                scaleType = ScaleType.CENTER_CROP
            )

            // 不同消息类型的弹窗
            if (pop_type == 2) {
                // Match layout: shows the title and match animation and hides the avatar, nickname
                // and nation views.
                layoutMatch.visibility = View.VISIBLE
                tvMatchTitle.visibility = View.VISIBLE
                svgaMatch.visibility = View.VISIBLE

                sivAnchorAvatar.visibility = View.GONE
                tvNickname.visibility = View.GONE
                tvNation.visibility = View.GONE

                // Formats the localized match title with the invited member's nickname.
                val str = AppContextHolder.context().getString(StringRes.videoMatchTitle, msg?.love_invite_member?.nickname)
                tvMatchTitle.text = str

            } else {
                layoutMatch.visibility = View.GONE
                tvMatchTitle.visibility = View.GONE
                svgaMatch.visibility = View.GONE

                sivAnchorAvatar.visibility = View.VISIBLE
                tvNickname.visibility = View.VISIBLE
                tvNation.visibility = View.VISIBLE

                msg?.love_invite_member?.let {
                    // An empty dynamic frame uses only the static frame URL. Otherwise the dynamic
                    // name is prefixed with "svga_res/" and resolved to a file.
                    if (it.avatar_frame?.dynamic_url.isNullOrEmpty()) {
                        mBinding?.sivAnchorAvatar?.showAvatarStatesWithUrl(
                            it.avatar,
                            it.avatar_frame?.static_url,
                            true
                        )
                    } else {
                        val avatarFrameUrl = "svga_res/" + it.avatar_frame?.dynamic_url
                        val file =
                            SvgaResolver.resolve(AppContextHolder.context(), avatarFrameUrl)
                        mBinding?.sivAnchorAvatar?.showAvatarWithUrl(
                            it.avatar,
                            it.avatar_frame?.static_url,
                            file,
                            true
                        )
                    }

                    // Nickname and nation are set only when non-empty, so the layout's own text
                    // stays otherwise.
                    if (!StringUtils.isEmpty(it.nickname)) {
                        tvNickname.text = it.nickname
                    }

                    if (!StringUtils.isEmpty(it.nation)) {
                        // Prefixes the flag, or nothing when national_flag is null, to the nation
                        // text.
                        tvNation.text = "${it.national_flag ?: ""}${it.nation}"
                    }
                }
            }
        }
        // The animation is set up before the listeners are wired.
        playVideoPopSvg()
        initListener()
    }

    /**
     * 上报弹窗结果，只上报一次
     */
    private fun matchPop() {
        // The flag keeps each instance to one report, even though clickCancel, the video click and
        // onDestroy all call this.
        if (hasMatchPop) return
        Logger
            .i(TAG, "VideoPop :: matchPop :: action=$clickAction")
        hasMatchPop = true
        val anchorId = msg?.love_invite_member?.id
        val popId = msg?.msg_content?.pop_id

        // pop_type 2 sends nothing. The second argument 3 here differs from the 1 used for the
        // exposure report in onCreate.
        when (pop_type) {
            0 -> { // 弹窗
                LiveRepository.reportVideoPop(anchorId, 3, clickAction, popId = popId)
            }
            1 -> { // 入口
                LiveRepository.reportVideoPop(anchorId, 3, clickAction, 1, popId)
            }
        }
    }

    /**
     * 播放视频按钮动效，并根据主播状态切换
     */
    private fun playVideoPopSvg() {
        // Shows the accept animation right away; the free-status reply below may replace it.
        mBinding?.svgaVideoCall?.apply {
            stopEffect()
            setmLoops(0)
            showEffectTo("member_video_call_accept.svga", null, null, null)
        }

        // 查询主播状态，切换按钮动效
        msg?.love_invite_member?.id.run {
            // Inside run, this is the invited member's id, which may be null.
            FreeCardManager.checkFreeStatus(this) { account_status, anchorStatus ->
                mBinding?.apply {
                    svgaVideoCall.apply {
                        stopEffect()
                        // account_status 1 shows the free animation and the free-card icon; any
                        // other value shows the accept animation and hides the tag.
                        if (account_status == 1) {
                            showEffectTo("member_video_call_free.svga", null, null, null)
                            ivFreeTag.visibility = View.VISIBLE
                            ivFreeTag.setImageResource(CoinIconUtils.getFreeCardIcon())
                        } else {
                            showEffectTo("member_video_call_accept.svga", null, null, null)
                            ivFreeTag.visibility = View.GONE
                        }
                    }
                }

                // Ripple and badge are visible only when the current member is SVIP and
                // account_status is 1 or 2.
                if (SessionManager.getInstance().currentMember().isSVip()) {
                    if (account_status == 1 || account_status == 2) {
                        mBinding?.viewRipple?.visibility = View.VISIBLE
                        mBinding?.ivSvipBadge?.visibility = View.VISIBLE
                    } else {
                        mBinding?.viewRipple?.visibility = View.GONE
                        mBinding?.ivSvipBadge?.visibility = View.GONE
                    }
                } else {
                    mBinding?.viewRipple?.visibility = View.GONE
                    mBinding?.ivSvipBadge?.visibility = View.GONE
                }

            }
        }
    }

    /**
     * Called from onResume for pop_type 2, so the match animation restarts on every resume.
     */
    private fun showSvga() {
        val avatarUser = SessionManager.getInstance().currentMember().avatar ?: ""
        val avatarAnchor = msg?.love_invite_member?.avatar ?: ""

        // A null avatar becomes an empty string here, so a missing avatar on either side disables
        // the image substitution.
        val hasAvatars = !TextUtils.isEmpty(avatarUser) && !TextUtils.isEmpty(avatarAnchor)

        mBinding?.svgaMatch?.apply {
            stopEffect()
            setmLoops(1)
            setmClearsAfterStop(false)
            if (hasAvatars) {
                // Puts the user's and the invited member's avatars into the two named image slots
                // of the animation.
                showEffectTo(
                    "video_pop_match.svga",
                    arrayOf("img_2270", "img_2268"),
                    arrayOf(avatarUser, avatarAnchor),
                    true,
                    null
                )
            } else {
                showEffectTo("video_pop_match.svga", null, null, null)
            }
        }

    }

    /**
     * 点击暂不处理后的行为
     */
    private fun clickCancel() {
        // Closes first and then reports, so matchPop sends the current clickAction: 2 for close, 3
        // for timeout or bus event, 4 for the status poll.
        Logger
            .i(TAG, "VideoPop :: clickCancel")
        dismissEvent()
        matchPop()
    }

    /**
     * Debounce: a close at t=0 and a timeout at t=1500 ms leave only the first in effect.
     * closeTime is updated before the state check, so a deferred close also starts the 2000 ms
     * window.
     */
    internal fun dismissEvent() {
        if (System.currentTimeMillis() - closeTime <= 2000L) {
            Logger
                .i(TAG, "VideoPop :: dismissEvent time_limit")
            return
        }
        closeTime = System.currentTimeMillis()
        // Dismisses only while added and active; otherwise onResume finishes the job through
        // delayClose.
        if (isAdded && Navigator.isActive(this)) {
            dismissAllowingStateLoss()
        } else {
            delayClose = true
        }
        Logger
            .i(TAG, "VideoPop :: dismissEvent delayClose = $delayClose")
    }

    // 埋点用的弹窗类型
    internal fun getVideoPopType(): String {
        // pop_type 0 gives MOMENT_TYPE for "ai_moment" sources and DEFAULT_TYPE otherwise; 1 gives
        // STEAD_TYPE; every other value, including 2, gives SWIPE_CARD_TYPE.
        return when (pop_type) {
            0 -> {
                if (msg?.msg_content?.source == "ai_moment") MOMENT_TYPE else DEFAULT_TYPE
            }

            1 -> {
                STEAD_TYPE
            }

            else -> {
                SWIPE_CARD_TYPE
            }
        }
    }

    /**
     * Receives events only between the register call in onCreate and the unregister call in
     * onDestroy. It closes with the current clickAction.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeDialog(event: EventDismissDialog) {
        clickCancel()
    }

    // ############################## DialogFragment 生命周期 ##############################

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy.
        BusRegistry.register(this)
        setStyle(STYLE_NO_TITLE, R.style.Member_FullScreenDialog)
        arguments?.let {
            // Reads back the keys written by newInstance; isStead becomes pop_type.
            msg = it.getSerializable("msg") as IMCustomMsg?
            title = it.getString("title")
            titleCn = it.getString("titleCn")
            pop_type = it.getInt("isStead")
        }

        // 上报弹窗展示，0、弹窗  1、入口
        when (pop_type) {
            // Exposure reports go out only for pop_type 0 and 1; 1 also passes popType 1.
            0 -> {
                LiveRepository.reportVideoPop(msg?.love_invite_member?.id, 1, popId = msg?.msg_content?.pop_id)
            }

            1 -> {
                LiveRepository.reportVideoPop(msg?.love_invite_member?.id, 1, popType = 1, popId = msg?.msg_content?.pop_id)
            }
        }

        // 埋点
        TrackEvent("inviting_popup_expose").apply {
            put("\$title", title)
            put("title_cn", titleCn)
            put("common_popup_position", "center")
            put("common_popup_type", getVideoPopType())
            put("target_user_id", msg?.love_invite_member?.id)
            put("target_member_id", msg?.love_invite_member?.member_id)
            // Tracking is sent only when a TrackService is registered.
            ServiceLocator.get(TrackService::class.java)?.track(this)
        }
        // The timeout is the configured seconds times 1000; with no config, 60 becomes 60000 ms.
        val config = ConfigManager.get() as AppConfiguration?
        handler.sendEmptyMessageDelayed(POP_TIME_OUT,
            (config?.video_pop_config?.video_pop_show_duration ?: 60) * 1000L)

        // 金币充足时定时检测主播状态
        checkCoin()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Back presses and outside touches can't dismiss the popup, so every close goes through
        // the paths above.
        setCancelable(false)
        // Inflates and wires only when no binding exists. Since onDestroyView clears it, a
        // recreated view is built and wired again.
        if (mBinding == null) {
            mBinding = DialogVideoFullScreenBinding.inflate(inflater, container, false)
            initView()
        }
        return mBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Later callbacks that reach views through mBinding?. then do nothing once the view is
        // gone.
        mBinding = null
    }

    override fun onDestroy() {
        super.onDestroy()

        // Reports with the default 3 if no close path has reported yet. Clearing the handler stops
        // both the timeout and the status polling.
        this.matchPop()
        handler.removeCallbacksAndMessages(null)
        BusRegistry.unregister(this)
    }

    /**
     * 延迟关闭dialog
     */
    override fun onResume() {
        super.onResume()
        Logger
            .i(TAG, "VideoPop :: onResume delayClose = $delayClose")

        // Restarts the match animation for pop_type 2 on every resume.
        if (pop_type == 2) {
            showSvga()
        }
        // 延时关闭
        if (delayClose && Navigator.isActive(this) && isAdded) {
            // Finishes a close that dismissEvent deferred while the fragment couldn't be
            // dismissed.
            dismissAllowingStateLoss()
        }
    }

}
