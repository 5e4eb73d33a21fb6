/*
 * Runs the page for a one-to-one video call. It reads launch arguments into fields, builds a
 * LiveRoomManager and an AgoraPresenter, and shows two video previews: the remote one in the main
 * container and the local one in a draggable floating window. The call controls are a page in a
 * ViewPager. A main-thread Handler drives the timed work: the invite countdown, the call clock,
 * the network check, room polling, and hiding the mosaic and the mic card. EventBus subscribers
 * react to hang-ups, refusals, preemption, bans, gifts and billing. Every exit goes through
 * finishLiveFragment, which leaves the channel, resets the views and calls safeExit; onDestroy
 * then posts the finish event and cancels all pending messages.
 */
package com.quararo.iwee.live.ui.live

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.live.databinding.LiveFragmentBinding as LiveBinding
import com.core.rtc.channelJoined
import com.base.media.processor.beauty.BeautyModel
import com.business.gift.common.bean.GiftEnterAnimBean
import com.core.common.bean.gift.GiftSend
import com.core.common.bean.live.VideoRoom
import com.core.common.bean.member.Member
import com.core.common.event.EventBillingSuccess
import com.core.common.event.EventCloseGiftEffect
import com.core.common.event.EventFaceUnityReset
import com.core.common.event.EventFreeCardChanged
import com.core.common.utils.AppContextHolder
import com.core.common.utils.RelationshipUtils
import com.core.common.utils.SoftKeyboardHeightProvider
import com.core.common.utils.SpanUtils
import com.core.common.utils.ToastUtils
import com.core.uikit.component.DialogFactory
import com.core.uikit.containers.BaseFragment
import com.core.common.listeners.NoDoubleClickListener
import com.core.uikit.view.ConfirmQuitDialog
import com.core.uikit.view.UiKitLoadingView
import com.core.uikit.view.makeup.beautypanel.BeautyPanelManager
import com.core.uikit.view.makeup.beautypanel.FilterType
import com.core.uikit.view.room.UiKitAvatarView
import com.quararo.common.data.bean.IMCustomMessage
import com.quararo.common.data.event.MatchServiceStopEvent
import com.quararo.common.livefloat.FloatingMagnetView
import com.quararo.iwee.live.data.event.EventLiveFinish
import com.quararo.iwee.live.data.event.LiveMessage
import com.quararo.iwee.live.view.LiveEmptyBroadcastMaskView
import com.quararo.iwee.live.view.LiveNoCoinNewView
import com.quararo.iwee.live.view.LiveNoCoinView
import com.quararo.iwee.live.view.LoveVideoBottomView
import com.quararo.iwee.live.view.LoveVideoGuestView
import com.quararo.iwee.live.view.TargetInfoView
import com.quararo.iwee.live.view.VideoBaseView
import com.garsavo.bean.IMCustomMsg
import com.garsavo.event.Event1V1CardChange
import com.garsavo.event.EventBanned
import com.garsavo.event.EventBannedCheck
import com.garsavo.event.EventEmptyBroadcast
import com.garsavo.event.EventEvaluation
import com.garsavo.event.EventIllegalBehavior
import com.garsavo.event.EventLoveRoomRefuse
import com.garsavo.event.EventNoCoin
import com.garsavo.event.EventPornMosaic
import com.garsavo.event.EventRoomHangUp
import com.garsavo.event.EventRoomMessage
import com.garsavo.event.EventRoomPreempt
import com.garsavo.event.EventSendGiftGuide
import com.garsavo.event.EventVideoCallMsgNotice
import com.garsavo.event.RoomMatchChargeEvent
import com.garsavo.event.SendGiftEvent
import java.util.HashMap
import kotlin.math.roundToInt
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import res.DrawableResIds
import res.LiveLayoutBindingIds
import res.ResId
import res.StringResIds
import v3.DensityUtils
import utils.FragmentUtils
import helpers.InviteTypeTracker
import helpers.LanguageUtils
import v3.StatusBarUtils
import t3.StringUtils
import logging.Logger
import call.CallManager
import roomext.RoomMemberHelper
import tracking.EventTracker
import navigation.NavigationHost
import navigation.Navigator
import router.Router
import scheduler.DelayedRunner
import session.SessionManager
import eventbus.EventBus
import billing.BillingHelper
import gift.GiftSendHelper as GiftSendUtils
import gift.GiftController
import gift.GiftControllerImpl
import linkstats.LinkDurationEvent
import linkstats.LinkDurationTracker
import tracking.TrackService
import service.ServiceLocator
import tracking.TrackEvent
import monitor.PageMonitor
import image.ImageLoader
import storage.PrefStore as PrefHolder
import rtcaudio.SpeakerInfo
import beauty.BeautyHolder
import magnet.MagnetViewListener

class LiveFragment : BaseFragment(true), LiveView {

    /**
     * Argument keys read back by initData, plus the Handler message codes. handleMessage switches
     * on these codes and onDestroy removes each of them, so the six values must stay distinct.
     */
    companion object {
        const val PARAM_COME_FROM = "PARAM_COME_FROM"
        const val PARAM_DISABLE_VIDEO = "PARAM_DISABLE_VIDEO"
        const val PARAM_ROOM_ID = "PARAM_ROOM_ID"
        const val PARAM_ROOM_INFO = "PARAM_ROOM_INFO"
        const val PARAM_SHOW_WAITING = "PARAM_SHOW_WAITING"
        const val PARAM_SOURCE = "PARAM_SOURCE"
        const val PARAM_TRACE_ID = "PARAM_TRACE_ID"
        const val PARAM_USER_TYPE = "PARAM_USER_TYPE"
        const val TAG = "LiveFragment"

        const val WAITING_TIME = 1
        const val LIVE_TIME_TYPE = 12
        const val CHECK_NET_STATE = 2
        const val CHECK_ROOM_INFO = 15
        const val HIDE_MOSAIC = 3
        const val HIDE_MIC_CARD = 4

        /**
         * A null source, comefrom, userType or disableVideo is stored as 0 and a null showWaiting
         * as false. The video id uses the literal key "liveCamVideoId", so initData has to read
         * that exact string.
         */
        @JvmStatic
        fun newInstance(
            source: Int?, comefrom: Int?, userType: Int?,
            room: VideoRoom?, roomId: String? = null,
            disableVideo: Int? = 0, traceId: String? = "",
            liveCamVideoId: String? = "",
            showWaiting: Boolean? = false
        ): LiveFragment {
            return LiveFragment().apply {
                val bundle = Bundle().apply {
                    putSerializable(PARAM_ROOM_INFO, room)
                    putString(PARAM_ROOM_ID, roomId)
                    putInt(PARAM_SOURCE, source ?: 0)
                    putInt(PARAM_COME_FROM, comefrom ?: 0)
                    putInt(PARAM_USER_TYPE, userType ?: 0)
                    putInt(PARAM_DISABLE_VIDEO, disableVideo ?: 0)
                    putString(PARAM_TRACE_ID, traceId)
                    putString("liveCamVideoId", liveCamVideoId)
                    putBoolean(PARAM_SHOW_WAITING, showWaiting ?: false)
                }
                arguments = bundle
            }
        }
    }

    /**
     * Inflated once in onCreateView and kept while non-null, so a recreated view reuses the same
     * binding and skips init and initView.
     */
    internal var mBinding: LiveBinding? = null
    /**
     * Camera facing flag flipped between 0 and 1 by control type 12. In the tracking labels, 0 is
     * the front camera and 1 the back camera.
     */
    var mFacing = 0
    var comefrom: Int? = null
    /**
     * Set on the first LIVE_TIME_TYPE tick. Every later tick measures the call duration from this
     * timestamp.
     */
    var onUserJoinedTime = 0L
    var userType: Int? = null
    private var liveControlView: LoveVideoBottomView? = null
    private var giftController: GiftController? = null
    /**
     * Stops refreshStageVideoView from creating a second GiftControllerImpl once one has been made
     * there.
     */
    private var hasSetGiftController = false

    override fun getName(): String = "1v1_link_page"
    override fun getCnTitle(): String = "1v1连麦页"

    /**
     * Built from the target member's id followed by the current member's id.
     */
    override fun getPointRelationshipId(): String? =
        RelationshipUtils.getRelationshipId(roomMember?.id, SessionManager.getInstance().getCurrentMember().id)
    override fun getPointMemberId(): String? = videoRoom?.let { RoomMemberHelper.targetMember(it)?.member_id }

    /**
     * Room id taken from PARAM_ROOM_ID when it is non-empty, or set through setId. initData uses
     * it to build a bare VideoRoom when no room object was passed.
     */
    private var id: String? = null
    var videoRoomParams: VideoRoom? = null
    private var liveManager: LiveRoomManager? = null
    private var mAgoraPresenter: AgoraPresenter? = null
    internal var currentMember: Member? = null
    var source: Int? = null
    var disableVideo: Int? = 0
    var traceId: String? = ""
    var liveCamVideoId: String? = ""
    var showWaiting: Boolean? = false
    /**
     * Keeps mAgoraPresenter.initialize to a single call per fragment, however many times
     * initializeOnce runs.
     */
    private var hasInitOnce = false

    /**
     * Reason recorded by sensorBlankScreen. finishLiveFragment passes it to reportVideoError
     * together with mFirstFrameTime.
     */
    private var mErrorOccasion = ""
    var imCustomMsg: IMCustomMsg? = null
    var imCustomIllegalMsg: IMCustomMsg? = null
    var preemptMsg: IMCustomMsg? = null
    /**
     * Total milliseconds the local camera has been closed, summed over each close/open pair.
     * lastCloseCameraTime holds the start of the latest close.
     */
    private var closeCameraTime = 0L
    private var lastCloseCameraTime = 0L
    /**
     * Blank-screen length in seconds, written by sensorBlankScreen.
     */
    private var mFirstFrameTime = 0f
    var hasBlankScreenSensor = false
    /**
     * Makes the show branch of showControllerAndPreview run once. Only the hide branch clears it.
     */
    private var couldScreenSmallClick = false
    /**
     * Stamped by checkNetState. showConfirmQuitDialog uses it to refuse quitting within 2 seconds
     * of joining while the channel is not yet joined.
     */
    private var joinChannelTime = 0L
    private var lastSmallWindowClick = 0L
    var softKeyboardHeightProvider: SoftKeyboardHeightProvider? = null
    /**
     * Bound to the main looper, so every timed task in handleMessage runs on the UI thread. The
     * callback always returns true, so each message is consumed there.
     */
    private val mHandler = Handler(Looper.getMainLooper()) { handleMessage(it) }

    // 当前房间：优先取房间管理中的数据，否则取传入的参数
    val videoRoom: VideoRoom?
        get() = liveManager?.roomHolder?.room ?: videoRoomParams

    /**
     * Target member of the current room through RoomMemberHelper.targetMember; null while there is
     * no room.
     */
    private val roomMember: Member?
        get() = videoRoom?.let { RoomMemberHelper.targetMember(it) }

    fun getRoomId(): String? = id

    fun setId(id: String?) {
        this.id = id
    }

    /**
     * Registers with EventBus first so no event sent during setup is missed; onDestroy
     * unregisters. initData has to run before the tracking calls because roomMember reads
     * videoRoomParams. The first room-status poll is scheduled 5 seconds out.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.register(this)
        // Cleared here so a new instance starts without a pending exit retry.
        alreadyHasStop = false
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        initData()
        // The page view is tracked unless comefrom is set and CallManager counts it as a match
        // source.
        if (comefrom == null || !CallManager.isMatchComeFrom(comefrom)) {
            EventTracker.trackPageView(name, cnTitle, roomMember?.id, roomMember?.member_id)
        }
        // Current members for whom isUser() is true stop the match service; all others only pause
        // it.
        if (SessionManager.getInstance().getCurrentMember().isUser()) {
            Router.navigate("/live/match_service/stop")
        } else {
            Router.navigate("/live/match_service/pause")
        }
        startLinkDuration()
        getRoomStatus(5)
        CallManager.track("page_live", videoRoom?.live_id, videoRoom?.let { RoomMemberHelper.targetMember(it)?.member_id },
            comefrom)
        PageMonitor.onPageCreated()
    }

    /**
     * init has to come before initView, because initView calls liveManager.initialize() and init
     * is where liveManager gets created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mBinding == null) {
            mBinding = LiveBinding.inflate(inflater, container, false)
            init()
            initView()
        }
        return mBinding?.root
    }

    /**
     * Named fields change only when their argument is present and usable. When the argument bundle
     * exists, getInt returns 0 for a missing key, so source, comefrom, userType and disableVideo
     * fall to 0 rather than staying null.
     */
    private fun initData() {
        currentMember = SessionManager.getInstance().getCurrentMember()
        val roomId = arguments?.getString(PARAM_ROOM_ID)
        if (!TextUtils.isEmpty(roomId)) {
            id = roomId
        }
        val roomInfo = arguments?.getSerializable(PARAM_ROOM_INFO) as? VideoRoom
        if (null != roomInfo) {
            videoRoomParams = roomInfo
            val paramSource = arguments?.getInt(PARAM_SOURCE)
            if (null != paramSource) {
                source = paramSource
            }
            val paramComefrom = arguments?.getInt(PARAM_COME_FROM)
            if (null != paramComefrom) {
                comefrom = paramComefrom
            }
            val paramUserType = arguments?.getInt(PARAM_USER_TYPE)
            if (null != paramUserType) {
                userType = paramUserType
            }
            val paramDisableVideo = arguments?.getInt(PARAM_DISABLE_VIDEO)
            if (null != paramDisableVideo) {
                disableVideo = paramDisableVideo
            }
            val paramTraceId = arguments?.getString(PARAM_TRACE_ID)
            if (null != paramTraceId) {
                traceId = paramTraceId
            }
            liveCamVideoId = arguments?.getString("liveCamVideoId")
            showWaiting = arguments?.getBoolean(PARAM_SHOW_WAITING)
            Logger.d(TAG, "paramDisableVideo = $paramDisableVideo, " +
                "paramUserType = $paramUserType, " +
                "paramSource = $paramSource, " +
                "paramComefrom = $paramComefrom"
            )
        } else if (videoRoomParams == null && !TextUtils.isEmpty(id) && "0" != id) {
            videoRoomParams = VideoRoom()
            videoRoomParams?.room_id = id
        }
        Logger.d(TAG, "disableVideo = $disableVideo, " +
            "userType = $userType, " +
            "source = $source, " +
            "comefrom = $comefrom"
        )
    }

    /**
     * Seeds the manager's roomHolder with the passed-in room. From then on the videoRoom getter
     * reads the manager's copy, which can replace the parameter object.
     */
    private fun init() {
        if (liveManager == null) {
            liveManager = LiveRoomManager(this, mContext, "", mHandler)
            liveManager?.roomHolder?.room = videoRoomParams
        }
        if (mAgoraPresenter == null) {
            mAgoraPresenter = AgoraPresenter(this, liveManager, currentMember)
            mAgoraPresenter?.setSource(source)
        }
        CallManager.setCurrentLiveId(videoRoom?.live_id)
    }

    /**
     * Puts the live layout into layoutContent and pushes it below the status bar with a top margin
     * equal to the status bar height. It then sets the pre-connect preview state and wires the
     * navigation buttons.
     */
    private fun initView() {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val liveView = inflater.inflate(LiveLayoutBindingIds.live_add_layout, null, false)
        (mBinding?.layoutContent?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = StatusBarUtils.getStatusBarHeight()
        mBinding?.layoutContent?.removeAllViews()
        mBinding?.layoutContent?.addView(liveView)
        showControllerAndPreview(false)
        liveManager?.initialize()
        // Back first closes an open gift panel dialog. Only when none is showing does it open the
        // quit confirmation.
        setOnBackListener {
            val showing = giftController?.getGiftPanel()?.getDialog()?.isShowing() ?: false
            if (showing) {
                giftController?.getGiftPanel()?.getDialog()?.hide()
            } else {
                onBackPressed()
            }
        }
        bottomView()?.let {
            it.setLiveType(source)
        }
        // 左侧添加一个隐藏页
        vpList.clear()
        // For a current member whose isUser() is true, an empty View becomes page 0 to the left of
        // the controls. Otherwise the list holds only the controls page.
        currentMember?.let {
            if (it.isUser()) {
                vpList.add(View(mContext))
            }
        }
        bottomView()?.let {
            vpList.add(it)
        }
        // The same LoveVideoBottomView instance is both this page and the container searched by
        // targetInfo and nextMatch.
        liveControlView()?.adapter = ViewListPagerAdapter(vpList)
        // Opens on index 1, the controls, when the hidden page exists. With only one page,
        // ViewPager clamps the index to the last page.
        if (vpList.size > 0) {
            liveControlView()?.let {
                it.currentItem = 1
            }
        }
        // Any drag or settle of the pager hides the chat keyboard in the controls.
        liveControlView()?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                if (state != ViewPager.SCROLL_STATE_IDLE) {
                    bottomView()?.hideKeyboard()
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {}
        })
        // Leave, cancel and next-match all go through showConfirmQuitDialog. Only next-match
        // passes true, which makes onDestroy open a new match.
        btnLeave()?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                showConfirmQuitDialog()
            }
        })
        btnCancel()?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                EventTracker.track(name, cnTitle,
                    "cancel", "取消",
                    memberId = roomMember?.id, targetMemberId = roomMember?.member_id
                )
                showConfirmQuitDialog()
            }
        })
        nextMatch()?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                showConfirmQuitDialog(true)
            }
        })
    }

    /**
     * Created on first use from mContext and reused afterwards. It returns null while mContext is
     * null, so callers must expect no controls.
     */
    internal fun bottomView(): LoveVideoBottomView? {
        if (liveControlView == null) {
            mContext?.let {
                liveControlView = LoveVideoBottomView(it)
            }
        }
        return liveControlView
    }

    private fun onBackPressed() {
        showConfirmQuitDialog()
    }

    override fun onStart() {
        super.onStart()
        CallManager.setInBackground(false)
    }

    /**
     * Teardown runs in this order: leave the channel if finishLiveFragment has not already done
     * so, post the finish event, and navigate home if a ban message arrived. It then releases the
     * manager, clears the keep-screen-on flag, cancels every timer and unregisters from EventBus.
     */
    override fun onDestroy() {
        Logger.d(TAG, "onDestroy")
        if (!hasFinishLive) {
            leaveAgoraChannel()
        }
        handleFinishLiveEvent()
        // imCustomMsg is set only by the banned subscriber. When it is present and the page is
        // still on top, the user goes home and the match-service stop and ban-check events are
        // posted.
        if (Navigator.isOnTop(this) && isAdded && imCustomMsg != null) {
            Router.navigate("/home")
            EventBus.post(MatchServiceStopEvent())
            EventBus.post(EventBannedCheck())
        }
        // Releases the room manager with type 0.
        liveManager?.release(type = 0)

        softKeyboardHeightProvider?.dismiss()

        try {
            activity?.window?.clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            Logger.e(TAG,
                "onDestroy:: clearFlags fail:: ex = ${e.message}")
        }

        // Removes all six message codes so no delayed tick touches released views or presenters
        // after destruction.
        mHandler.removeMessages(LIVE_TIME_TYPE)
        mHandler.removeMessages(CHECK_ROOM_INFO)
        mHandler.removeMessages(WAITING_TIME)
        mHandler.removeMessages(CHECK_NET_STATE)
        mHandler.removeMessages(HIDE_MOSAIC)
        mHandler.removeMessages(HIDE_MIC_CARD)

        val videoRoom = videoRoom
        // An evaluation event is posted only when the room, its live_id and the target member all
        // exist, the target has role 1 and the controls report a private call. The null checks
        // above make the !! calls below succeed.
        if (videoRoom != null && videoRoom.live_id != null && RoomMemberHelper.targetMember(
                videoRoom
            ) != null
        ) {
            if (RoomMemberHelper.targetMember(videoRoom)?.role == 1) {
                if (bottomView()?.isPrivateCall == true) {
                    EventBus.post(
                        EventEvaluation(
                            comefrom,
                            videoRoom.live_id!!,
                            RoomMemberHelper.targetMember(videoRoom)!!
                        )
                    )
                }
            }
        }
        EventBus.unregister(this)
        CallManager.setCurrentLiveId("")
        // Set only through the next-match confirmation; this opens the match page with comefrom 2.
        if (isClickNext && currentMember?.isUser() == true) {
            Router.navigateWithParams("/live/match", "comefrom" to 2)
        }
        imCustomMsg = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (alreadyHasStop) {
            // 之前退出失败，恢复后再次尝试销毁
            Logger.d(TAG, "onResume::alreadyHasStop == true , finishFragment::")
            mBinding?.layoutContent?.post {
                safeExit()
            }
        } else {
            // Called on every non-retry resume; initKeyboardListener builds the provider only the
            // first time.
            initKeyboardListener()
        }
    }

    /**
     * Becomes true at the end of finishLiveFragment. onDestroy and later finish calls read it to
     * skip work already done.
     */
    var hasFinishLive = false
    private var finishLiveTime = 0L
    /**
     * A repeat call within 2000 ms is tracked as repeat_leave and dropped. For example, a hang-up
     * event and a refusal 500 ms apart close the page once. The reports run only on the first
     * successful finish, but the channel leave, reset and exit run on every accepted call.
     */
    override fun finishLiveFragment() {
        Logger.i(TAG, "finishLiveFragment ::")
        if (System.currentTimeMillis() - finishLiveTime < 2000L) {
            CallManager.track("live_error", videoRoom?.live_id, videoRoom?.let { RoomMemberHelper.targetMember(it)?.member_id }, reason = "repeat_leave")
            return
        }
        finishLiveTime = System.currentTimeMillis()

        loadingView()?.hide()
        bottomView()?.hideKeyboard()
        if (!hasFinishLive) {
            // If the remote first frame never appeared, the target is not a video member and no
            // blank-screen report went out, this reports the whole time since joining as
            // black_screen_till_end.
            if (!hasBlankScreenSensor && roomMember?.isVideo() != true && mAgoraPresenter?.isFirstFrameShown() == false) {
                mAgoraPresenter?.getJoinTime()?.let {
                    sensorBlankScreen(System.currentTimeMillis() - it.toLong(),
                        "black_screen_till_end")
                }
            }
            val isVideoMember = roomMember?.isVideo() ?: false
            // Camera-off time is reported only for a non-video target after the channel was
            // joined, and only for a current member whose isUser() is true and who saw the first
            // frame.
            if (isVideoMember.not() && mAgoraPresenter?.getRtcService()?.channelJoined == true) {
                mAgoraPresenter?.reportVideoError(mFirstFrameTime, mErrorOccasion)
                // 上报摄像头关闭数据点
                if (currentMember?.isUser() == true && mAgoraPresenter?.isFirstFrameShown() == true) {
                    TrackEvent("live_camera_off_duration").apply {
                        putString("target_member_id", roomMember?.member_id)
                        putString("live_id", videoRoom?.live_id)
                        videoRoom?.come_from?.let {
                            putInt("come_from", it)
                        }
                        // A camera still closed at hang-up adds its open interval. For example,
                        // 4000 ms already counted plus a close 10000 ms ago gives 14000 ms.
                        if (userCamera == "camera_close" && lastCloseCameraTime != 0L) {
                            closeCameraTime += System.currentTimeMillis() - lastCloseCameraTime
                        }
                        // Milliseconds to whole seconds with rounding. For example, 14000 gives 14
                        // and 2600 gives 3.
                        val duration = (closeCameraTime * 1.0f / 1000).roundToInt()
                        putInt("duration", duration)

                        Logger.i(TAG, "closeCameraTime :: $closeCameraTime " +
                            "duration = $duration"
                        )
                    }.apply {
                        ServiceLocator.get(TrackService::class.java)?.track(this)
                    }
                }
            }
        }
        // Leaving and resetting come before the flag and the exit, so views are cleared before the
        // fragment is closed.
        leaveAgoraChannel()
        stopLiveAndResetView()
        hasFinishLive = true
        safeExit()
    }

    var alreadyHasStop = false
    /**
     * 安全退出Fragment，退出失败时在 onResume 中再次尝试
     */
    private fun safeExit() {
        // Closes the page only while it is on top and added. If Navigator.getTopState then returns
        // -2 or -3, alreadyHasStop is set and onResume calls safeExit again.
        if (Navigator.isOnTop(this) && isAdded) {
            NavigationHost.closeTop()
        }
        val backStackIndex = Navigator.getTopState(this)
        if (-2 == backStackIndex || -3 == backStackIndex) {
            Logger.d(TAG,
                "finishLiveFragment:: fail, wait for resume to finish again..")
            alreadyHasStop = true
        }
    }

    /**
     * Each accessor runs findViewById on every call and returns null before initView has filled
     * layoutContent. targetInfo and nextMatch search the controls view instead.
     */
    private fun loadingView() = mBinding?.layoutContent?.findViewById<UiKitLoadingView>(ResId.loading_view)
    private fun waitCancel() = mBinding?.layoutContent?.findViewById<TextView>(ResId.wait_cancel)
    private fun tvWaitingTips() = mBinding?.layoutContent?.findViewById<TextView>(ResId.tv_waiting_tips)
    private fun waitAvatar() = mBinding?.layoutContent?.findViewById<UiKitAvatarView>(ResId.wait_avatar)
    private fun waitNameInfo() = mBinding?.layoutContent?.findViewById<TextView>(ResId.wait_name_info)
    private fun waitNameVip() = mBinding?.layoutContent?.findViewById<ImageView>(ResId.wait_name_vip)
    private fun waitNationInfo() = mBinding?.layoutContent?.findViewById<TextView>(ResId.wait_nation_info)
    private fun waitView() = mBinding?.layoutContent?.findViewById<ConstraintLayout>(ResId.wait_view)
    private fun waitTip() = mBinding?.layoutContent?.findViewById<LinearLayout>(ResId.wait_tip)
    private fun svipBenefits() = mBinding?.layoutContent?.findViewById<TextView>(ResId.svip_benefits)
    private fun tvLimitDiscount() = mBinding?.layoutContent?.findViewById<TextView>(ResId.tv_limit_discount)
    private fun svipIcon() = mBinding?.layoutContent?.findViewById<ImageView>(ResId.svip_icon)
    private fun targetInfo() = bottomView()?.findViewById<TargetInfoView>(ResId.target_info)
    private fun nextMatch() = bottomView()?.findViewById<TextView>(ResId.next_match)
    private fun btnCancel() = mBinding?.layoutContent?.findViewById<ImageView>(ResId.btn_cancel)
    private fun btnLeave() = mBinding?.layoutContent?.findViewById<ImageButton>(ResId.btn_leave)
    private fun liveIdView() = mBinding?.layoutContent?.findViewById<TextView>(ResId.live_id_view)
    private fun liveControlView() = mBinding?.layoutContent?.findViewById<ViewPager>(ResId.live_control_view)
    private fun noCoinView() = mBinding?.layoutContent?.findViewById<LiveNoCoinView>(ResId.no_coin_view)
    private fun noCoinNewView() = mBinding?.layoutContent?.findViewById<LiveNoCoinNewView>(ResId.no_coin_new_view)
    private fun emptyMaskView() = mBinding?.layoutContent?.findViewById<LiveEmptyBroadcastMaskView>(ResId.empty_mask_view)

    // 自己的视频流展示页
    private var minePreview: VideoBaseView? = null
    /**
     * Created on first use and kept. It stays null while context is null, and the safe call then
     * skips the layout params.
     */
    internal fun getTwoSeatView(): VideoBaseView? {
        if (minePreview == null) {
            context?.let {
                minePreview = LoveVideoGuestView(it)
            }
            minePreview?.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        return minePreview
    }

    // 对面的视频流展示页
    private var targetPreview: VideoBaseView? = null
    /**
     * The remote preview, built lazily the same way as the local one.
     */
    internal fun getPresenterView(): VideoBaseView? {
        if (targetPreview == null) {
            context?.let {
                targetPreview = LoveVideoGuestView(it)
            }
            targetPreview?.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        return targetPreview
    }

    private fun getRoomStatus(delayedSeconds: Int) {
        // Seconds become milliseconds. For example, 5 schedules CHECK_ROOM_INFO after 5000 ms.
        mHandler.sendEmptyMessageDelayed(CHECK_ROOM_INFO, (delayedSeconds * 1000L))
    }

    private fun initPreview() {
        // Both previews start hidden. The remote view is added first, so the local view comes
        // later in the container's child order.
        getPresenterView()?.visibility = View.GONE
        getTwoSeatView()?.visibility = View.GONE
        getPresenterView()?.let {
            mBinding?.videoContainer?.addView(it)
        }
        getTwoSeatView()?.let {
            mBinding?.videoContainer?.addView(it)
        }
    }

    // 自己的画面放入悬浮小窗，点击小窗切换大小画面
    private fun initSmallWindow() {
        // Moves the local preview out of videoContainer into floatView. The window sits below the
        // status bar plus 64 dp.
        getTwoSeatView()?.let { twoSeatView ->
            mBinding?.videoContainer?.removeView(twoSeatView)
            mBinding?.floatView?.removePreview()
            mBinding?.floatView?.addPreview(twoSeatView)
            (mBinding?.floatView?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                StatusBarUtils.getStatusBarHeight() + DensityUtils.dp2px(64)
            mBinding?.floatView?.visibility = View.VISIBLE
            twoSeatView.visibility = View.VISIBLE
        }
        mBinding?.floatView?.setMagnetViewListener(object : MagnetViewListener {
            override fun onRemove(magnetView: FloatingMagnetView) {}

            override fun onClick(magnetView: FloatingMagnetView) {
                // Clicks less than 2000 ms after the last accepted click are ignored, so the
                // layout cannot be torn down again while the 300 ms rebuild is pending.
                if (System.currentTimeMillis() - lastSmallWindowClick < 2000L) {
                    return
                }
                lastSmallWindowClick = System.currentTimeMillis()
                CallManager.track("small_window", videoRoom?.live_id, videoRoom?.let { RoomMemberHelper.targetMember(it)?.member_id })
                isMineScreenSmall = !isMineScreenSmall
                // Both previews are detached first. RefreshVideoLayoutAction re-attaches them 300 ms
                // later using the flipped isMineScreenSmall.
                mBinding?.videoContainer?.removeAllViews()
                mBinding?.floatView?.removePreview()
                DelayedRunner.postDelayed(300L, RefreshVideoLayoutAction(this@LiveFragment))
            }
        })
    }

    /**
     * With true, it shows the controls and the leave button and moves the local view into the
     * floating window; couldScreenSmallClick lets this happen once. With false, it resets to the
     * pre-connect state: previews added, controls hidden, the remote view loading, and either the
     * invite waiting view or the leave button.
     */
    private fun showControllerAndPreview(show: Boolean) {
        if (show) {
            if (couldScreenSmallClick) {
                return
            }
            couldScreenSmallClick = true
            bottomView()?.visibility = View.VISIBLE
            showLeaveOrWait(1)
            if (activity != null) {
                try {
                    initSmallWindow()
                } catch (e: Exception) {
                    // 小窗初始化失败时忽略
                }
            }
        } else {
            initPreview()
            couldScreenSmallClick = false
            bottomView()?.visibility = View.GONE
            // A target that is not a video member gets its avatar as the remote background while
            // loading.
            videoRoom?.let { RoomMemberHelper.targetMember(it) }?.let { member ->
                getPresenterView()?.visibility = View.VISIBLE
                getPresenterView()?.showLoading()
                if (!member.isVideo()) {
                    getPresenterView()?.showLiveBg(member.avatar)
                }
            }
            // For an outgoing invite, the countdown starts at once (delay 0) and the waiting view
            // replaces the leave button.
            if (showWaiting == true) {
                setWaitingTime(0L)
                getTwoSeatView()?.visibility = View.VISIBLE
                showLeaveOrWait(2)
                if (currentMember?.isUser() == true) {
                    // A room with no video_cost, or a cost of 0, hides the cost tip. Any other
                    // value asks BillingHelper for the anchor's status.
                    val videoCost = videoRoom?.video_cost ?: 0
                    if (videoCost == 0) {
                        waitTip()?.visibility = View.GONE
                    } else {
                        val targetId = videoRoom?.let { RoomMemberHelper.targetMember(it) }?.id
                        BillingHelper.fetchAnchorStatus(targetId) { status, _ ->
                            if (SessionManager.getInstance().getCurrentMember().isSVip() && (status == 1 || status == 2)) {
                                // An SVIP current member with status 1 or 2 sees the benefits text
                                // instead of a price.
                                waitTip()?.visibility = View.GONE
                                svipBenefits()?.visibility = View.VISIBLE
                                svipIcon()?.visibility = View.VISIBLE
                            } else {
                                svipBenefits()?.visibility = View.GONE
                                svipIcon()?.visibility = View.GONE
                                waitTip()?.visibility = View.VISIBLE
                                val builder = SpannableStringBuilder()
                                builder.append(AppContextHolder.get().getString(StringResIds.call_cost_label))
                                builder.append(" : ")
                                // Status 1 shows the card icon and "1/" plus the unit. Any other
                                // status shows the coin icon and video_cost per unit. For example,
                                // a cost of 60 reads "label : icon60/unit".
                                if (status == 1) {
                                    builder.append(SpanUtils.imageSpan(AppContextHolder.get(),
                                        DrawableResIds.video_card_icon, 30, 30))
                                    builder.append("1/")
                                    builder.append(AppContextHolder.get().getString(StringResIds.cost_unit))
                                } else {
                                    builder.append(SpanUtils.imageSpan(AppContextHolder.get(),
                                        SpanUtils.coinIconRes(72), 16, 16))
                                    builder.append(videoRoom?.video_cost.toString())
                                    builder.append("/")
                                    builder.append(AppContextHolder.get().getString(StringResIds.cost_unit))
                                    // When original_video_cost is present, the old price is
                                    // appended in brackets, shrunk to 0.8 size, recolored and
                                    // struck through, and the limited-discount label is shown.
                                    videoRoom?.original_video_cost?.let { originalCost ->
                                        tvLimitDiscount()?.visibility = View.VISIBLE
                                        // 原价，划线展示
                                        val originalBuilder = SpannableStringBuilder()
                                        originalBuilder.append("(")
                                        originalBuilder.append(originalCost.toInt().toString())
                                        originalBuilder.append("/")
                                        originalBuilder.append(AppContextHolder.get().getString(StringResIds.cost_unit))
                                        originalBuilder.append(")")
                                        originalBuilder.setSpan(RelativeSizeSpan(0.8f), 0, originalBuilder.length,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                        originalBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#99FFFFFF")),
                                            0, originalBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                        originalBuilder.setSpan(StrikethroughSpan(), 0, originalBuilder.length,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                        builder.append(originalBuilder)
                                    }
                                }
                                tvWaitingTips()?.movementMethod = LinkMovementMethod.getInstance()
                                tvWaitingTips()?.setText(builder, TextView.BufferType.SPANNABLE)
                            }
                        }
                    }
                } else {
                    waitTip()?.visibility = View.GONE
                }
            } else {
                showLeaveOrWait(1)
            }
        }
    }

    // 1：展示离开按钮，其他：展示等待页
    private fun showLeaveOrWait(type: Int) {
        // Any value other than 1, such as the 2 used while waiting, shows the waiting view.
        if (type == 1) {
            btnLeave()?.visibility = View.VISIBLE
            waitView()?.visibility = View.GONE
        } else {
            btnLeave()?.visibility = View.GONE
            waitView()?.visibility = View.VISIBLE
        }
    }

    override fun startLiveTimer() {
        // comefrom maps to a tracking source. Values other than 2, 1, 0 and 6, including null,
        // fall back to "msg_invite".
        val source = when (comefrom) {
            2 -> "random_match"
            1 -> "personal_invite"
            0 -> "msg_invite"
            6 -> "female_pop"
            else -> "msg_invite"
        }
        // The saved gender choice defaults to 0 ("both") for role 1 and to 1 ("female") otherwise.
        // Values other than 0 to 2 are reported as "both".
        val selectGender = PrefHolder.getDefault().getInt("PREF_KEY_LIVE_GENDER_SELECT", if (SessionManager.getInstance().getCurrentMember().role == 1) 0 else 1)
        val callGender = when (selectGender) {
            0 -> "both"
            1 -> "female"
            2 -> "male"
            else -> "both"
        }
        // userType 0 is the sender. Any other value, including null, is the receiver.
        val direction = when (userType) {
            0 -> "sender"
            1 -> "receiver"
            else -> "receiver"
        }
        LinkDurationTracker.track("1v1_video", source, callGender, direction, roomMember?.id, comefrom, liveCamVideoId, roomMember?.member_id)
        var hasConnection = false
        videoRoom?.let {
            val member = RoomMemberHelper.targetMember(it)
            if (member?.isVideo() == true) {
                hasConnection = true
            }
        }
        // The call clock and the controls start here only when the target is a video member.
        // setTimeLayout(0) makes the first tick run at once, which sets onUserJoinedTime.
        if (hasConnection) {
            setTimeLayout(0)
            showControllerAndPreview(true)
        }
    }

    override fun leaveAgoraChannel() {
        // Called from finishLiveFragment and, when the finish did not happen, from onDestroy.
        CallManager.track("finish_live", videoRoom?.live_id, videoRoom?.let { RoomMemberHelper.targetMember(it)?.member_id })
        mAgoraPresenter?.leaveChannel()
    }

    override fun stopLiveAndResetView() {
        Logger.d(TAG, "stopLiveAndResetView::")
        // Clears both previews, then empties the live channel in CallManager and resets the
        // presenter.
        getPresenterView()?.clearVideoViews()
        getTwoSeatView()?.clearVideoViews()
        CallManager.setLiveChannel("")
        mAgoraPresenter?.reset()
    }

    override fun onUserJoined() {
        // Only an outgoing invite with a waiting view reacts here. Stopping the WAITING_TIME
        // message ends the countdown before it can time the invite out.
        if (showWaiting == true) {
            mHandler.removeMessages(WAITING_TIME)
            // The invitee joining ends the countdown, closes the dialogs over this page (such as
            // the cancel-invite question), and swaps the waiting view for the leave button.
            if (Navigator.isOnTop(this) && isAdded) {
                NavigationHost.closeOverlays()
            }
            getTwoSeatView()?.visibility = View.GONE
            showLeaveOrWait(1)
        }
    }

    /**
     * True while the local view is the small floating one. The float click flips it, showMic
     * receives it for the local view, and remote mic updates receive its negation.
     */
    internal var isMineScreenSmall = true

    override fun initializeOnce() {
        if (!hasInitOnce) {
            hasInitOnce = true
            mAgoraPresenter?.initialize(context)
        }
    }

    /**
     * The provider is built once per fragment, and onDestroy dismisses it. Each height change goes
     * to ShowKeyboardAction on the main thread.
     */
    private fun initKeyboardListener() {
        activity?.let {
            if (softKeyboardHeightProvider == null) {
                softKeyboardHeightProvider = SoftKeyboardHeightProvider(it)
                softKeyboardHeightProvider!!.setListener(object : SoftKeyboardHeightProvider.HeightListener() {
                    override fun onHeightChanged(height: Int) {
                        Logger.d(TAG, "onHeightChanged :: heigt = $height")
                        DelayedRunner.runOnMain(action = ShowKeyboardAction(this@LiveFragment,
                            height)
                        )
                    }
                })
                softKeyboardHeightProvider?.init()
            }
        }
    }

    private fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // Countdown from waitingTime, which starts at 30. Each tick shows the label with the
            // remaining seconds, reschedules itself 1000 ms later and decrements. The first tick
            // shows "(30S)", and about 30 seconds later the tick at 0 shows the bare label.
            WAITING_TIME -> {
                var waitingTip = ""
                if (waitingTime > 0) {
                    waitingTip = " ($waitingTime" + "S)"
                }
                waitCancel()?.text = String.format("%s%s",
                    AppContextHolder.get().getString(StringResIds.wait_cancel), waitingTip)
                // Rescheduling depends on setWaitingTime, which stops once the remote side has
                // joined.
                if (waitingTime > 0) {
                    setWaitingTime(1000)
                    waitingTime--
                } else {
                    // 等待超时，对方仍未加入
                    if (mAgoraPresenter?.hasRemoteJoined() == false && liveManager != null) {
                        // The dialogs over this page (such as the cancel-invite question) go with it.
                        if (Navigator.isOnTop(this) && isAdded) {
                            NavigationHost.closeOverlays()
                        }
                        // At zero, if the remote side is still absent, the invite is timed out and
                        // FinishLiveAction then closes the page.
                        liveManager!!.timeoutInvite(roomMember?.id, comefrom, videoRoom?.live_id,
                            FinishLiveAction(this))
                    }
                }
            }
            // Repeats every 1000 ms until onDestroy removes it. The first tick sets the base time
            // and shows the next-match entry, and each tick passes the elapsed milliseconds to the
            // clock and the charge tip.
            LIVE_TIME_TYPE -> {
                if (onUserJoinedTime == 0L) {
                    onUserJoinedTime = System.currentTimeMillis()
                    bottomView()?.showNextMatch(comefrom)
                }
                bottomView()?.setTimeLayout(System.currentTimeMillis() - onUserJoinedTime,
                    comefrom)
                bottomView()?.setCallChargeTip(System.currentTimeMillis() - onUserJoinedTime)
                setTimeLayout(1000L)
            }
            // Runs 9 seconds after checkNetState. If the presenter is still live but the channel
            // was never joined, it tracks net_connect_error and shows a toast.
            CHECK_NET_STATE -> {
                if (mAgoraPresenter?.isReleased() == false &&
                    mAgoraPresenter?.getRtcService()?.channelJoined == false) {
                    CallManager.track("live_error", videoRoom?.live_id, roomMember?.member_id, reason = "net_connect_error")
                    ToastUtils.show(AppContextHolder.get().getString(StringResIds.net_error))
                }
            }
            // Polls the room, then schedules the next poll 20 s later, so checks fall at 5 s, 25
            // s, 45 s and so on after onCreate.
            CHECK_ROOM_INFO -> {
                liveManager?.checkRoomInfo(videoRoom)
                getRoomStatus(20)
            }
            HIDE_MOSAIC -> {
                getPresenterView()?.hideLiveBg()
            }
            HIDE_MIC_CARD -> {
                bottomView()?.showMicCard(false, null)
            }
        }
        return true
    }

    private fun startLinkDuration() {
        // Started in onCreate and finished by stopLinkDuration when the first remote frame
        // arrives, so it measures creation to first frame.
        linkDurationEventMil = LinkDurationEvent("link_duration", InviteTypeHelper.inviteTypeName(comefrom),
            "link_to_frame")
        linkDurationEventMil?.start()
    }

    private fun stopLinkDuration(code: String) {
        linkDurationEventMil?.run {
            // The state is "active_on" when anchor_live is 1 and "active_off" otherwise, set only
            // for a current member whose isUser() is true. For anyone else it stays null.
            val role = if (currentMember?.isUser() == true) {
                if (videoRoom?.anchor_live == 1) {
                    "active_on"
                } else {
                    "active_off"
                }
            } else null
            ServiceLocator.get(TrackService::class.java)?.track(
                setFrom(comefrom).setCode(code).setState(role)
                    .setMemberId(roomMember?.member_id)
                    .build()
            )
        }
    }

    private var linkDurationEventMil: LinkDurationEvent? = null

    /**
     * Seconds left in the invite countdown. Nothing resets it, so a second countdown would
     * continue from the remaining value.
     */
    private var waitingTime = 30

    override fun checkNetState() {
        // Records the join time used by the early-quit guard and schedules the 9-second connection
        // check.
        joinChannelTime = System.currentTimeMillis()
        mHandler.sendEmptyMessageDelayed(CHECK_NET_STATE, 9000L)
    }

    private fun setWaitingTime(t: Long) {
        // Schedules only when the presenter exists and reports the remote side as not joined. With
        // no presenter the comparison is false, and no tick is sent.
        if (mAgoraPresenter?.hasRemoteJoined() == false) {
            mHandler.sendEmptyMessageDelayed(WAITING_TIME, t)
        }
    }

    private fun showConfirmQuitDialog(isClickNext: Boolean = false) {
        // 自己未连接成功，2秒以内不允许退出
        if (mAgoraPresenter?.getRtcService()?.channelJoined == false &&
            System.currentTimeMillis() - joinChannelTime <= 2000L) {
            // For example, a quit 1500 ms after checkNetState with the channel not joined is
            // ignored, while one at 2500 ms opens the dialog. With no presenter, the channel check
            // is not false, so the dialog is not blocked.
            CallManager.track("live_error", videoRoom?.live_id, roomMember?.member_id, reason = "join_time_limit")
            return
        }

        // While waiting for the invitee, confirming cancels the invite through liveManager instead
        // of leaving the room. FinishLiveAction then closes the page.
        if (showWaiting == true && mAgoraPresenter?.hasRemoteJoined() == false) {
            // 邀请等待过程中，进行取消
            NavigationHost.show(ConfirmQuitDialog.create(
                content = AppContextHolder.get().getString(StringResIds.cancel_invite_confirm)
            ) { isCancel ->
                if (isCancel) {
                    // Hides the remote loading view before the cancel request, so the page does
                    // not keep spinning while the invite is withdrawn.
                    getPresenterView()?.hideLoading()
                    CallManager.track("live_cancel", videoRoom?.live_id, roomMember?.member_id)
                    liveManager?.cancelInvite(
                        roomMember?.id, comefrom, videoRoom?.live_id,
                        FinishLiveAction(this@LiveFragment)
                    )
                }
            })
            return
        }
        // In a connected call, confirming hangs up through leaveRoom. When the dialog came from
        // next-match, isClickNext is set first so onDestroy can start a new match.
        NavigationHost.show(ConfirmQuitDialog.create(
            content = AppContextHolder.get().getString(StringResIds.hang_up_confirm)
        ) { isCancel ->
            if (isCancel) {
                CallManager.track("live_hang_up", videoRoom?.live_id, roomMember?.member_id)
                if (isClickNext) {
                    this@LiveFragment.isClickNext = true
                }
                leaveRoom()
            }
        })
    }

    /**
     * Only a memberId equal to the target's id counts as the remote side; this shows the controls,
     * drops the placeholder background and sets loading. Any other id updates the local view.
     * Nothing happens without a room.
     */
    override fun setTextLoadingVisibility(videoRoom: VideoRoom?, memberId: String?, visibility: Int) {
        Logger.i(TAG, "设置加载进度条-setTextLoadingVisibility :: visibility = $visibility, memberId = $memberId")
        videoRoom?.let {
            if (memberId == roomMember?.id) {
                showControllerAndPreview(true)
                getPresenterView()?.hideLiveBg()
                getPresenterView()?.toggleLoading(visibility)
            } else {
                getTwoSeatView()?.hideLiveBg()
                getTwoSeatView()?.toggleLoading(visibility)
            }
        }
    }

    /**
     * show() and hide() are paired with the visibility change, so the view is never visible with
     * its animation stopped.
     */
    override fun showLoading(value: Boolean) {
        loadingView()?.run {
            if (value) {
                visibility = View.VISIBLE
                show()
            } else {
                hide()
                visibility = View.GONE
            }
        }
    }

    override fun joinAgoraChannel() {
        // Without a room there is nothing to join, and the call returns silently.
        val videoRoom = videoRoom ?: return
        mAgoraPresenter?.joinChannel(videoRoom)
    }

    /**
     * The first remote frame ends the link-duration measure with the target's id. It reports a
     * blank screen if none was reported, and sends the delay in seconds; for example, 1500 ms is
     * sent as 1.5.
     */
    override fun showRemoteVideoFrame(timeSpan: Long) {
        videoRoom?.let {
            RoomMemberHelper.targetMember(it)?.let {
                if (!TextUtils.isEmpty(it.id)) {
                    stopLinkDuration(it.id!!)
                }
                if (!hasBlankScreenSensor && !it.isVideo()) {
                    sensorBlankScreen(timeSpan, "frame_appear")
                }
            }
        }
        videoRoom?.live_id?.let {
            liveManager?.reportFirstFrame(
                it, 1,
                timeSpan.toFloat() * 1.0f / 1000, roomMember?.id
            )
        }
    }

    /**
     * 发送黑屏时长数据点
     */
    private fun sensorBlankScreen(blankScreenTime: Long, errorOccasion: String) {
        // When the room has no live_id, the argument's ?: return exits before anything is tracked
        // or stored. hasBlankScreenSensor then stays false, so a later call can still report. For
        // example, 3200 ms is sent as "3.2" and kept as 3.2 in mFirstFrameTime.
        Logger.d(TAG, "sensorBlankScreen :: blankScreenTime = $blankScreenTime")
        EventTracker.trackLinkEvent(
            InviteTypeHelper.inviteTypeName(comefrom),
            videoRoom?.live_id ?: return,
            "blank_screen",
            roomMember?.id,
            (blankScreenTime * 1.0f / 1000).toString(),
            comefrom,
            errorOccasion,
            videoRoom?.anchor_live, roomMember?.member_id
        )
        hasBlankScreenSensor = true
        mFirstFrameTime = (blankScreenTime * 1.0f / 1000)
        mErrorOccasion = errorOccasion
    }

    override fun refreshStageVideoView(videoRoom: VideoRoom?) {
        Logger.d(TAG, "refreshStageVideoView :: ")
        // Refreshes the video views before the controls. The gift controller is built only once a
        // host is attached, and the flag keeps that creation to a single one here.
        refreshMicAndVideo(videoRoom)
        refreshBottomView(videoRoom)
        if (!hasSetGiftController && giftController == null && host != null) {
            giftController = GiftControllerImpl(activity, this.videoRoom, childFragmentManager)
            hasSetGiftController = true
        }
    }

    private fun refreshBottomView(videoRoom: VideoRoom?) {
        // Saved beauty values are pushed into BeautyPanelManager before the controls get the
        // presenter's beauty listener, so the panel opens with the stored settings.
        val bottomView = bottomView() ?: return
        BeautyHolder.getSession()?.getConfig()?.getBeautyModel()?.let { beautyModel->
            restoreSavedBeautyParameter(beautyModel)
        }

        bottomView.setOnFUControlListener(mAgoraPresenter?.getFUControlListener())
        // Control callback codes: 1 opens the quit dialog, 4 opens the gift panel (creating the
        // controller if needed), 8 requests the next call with msg, 12 flips the camera and 13
        // sets the camera state to msg. Other codes are ignored.
        bottomView.refreshView(videoRoom, isFromMatch()) { type, msg ->
            when (type) {
                1 -> {
                    showConfirmQuitDialog()
                }
                4 -> {
                    EventTracker.track(
                        "1v1_link_page", "1v1连麦页",
                        "gift_box", "礼物盒子",
                        memberId = roomMember?.id,
                        targetMemberId = roomMember?.member_id
                    )
                    // 显示礼物列表
                    if (giftController == null && host != null) {
                        giftController = GiftControllerImpl(activity, this@LiveFragment.videoRoom, childFragmentManager)
                    }
                    giftController?.showGiftPanel(source ?: 0)
                }
                8 -> {
                    liveManager?.requestNextCall(msg)
                }
                12 -> {
                    mFacing = if (mFacing == 0) 1 else 0
                    EventTracker.track(name,
                        cnTitle,
                        if (mFacing == 0) "switch_front_camera" else "switch_back_camera",
                        if (mFacing == 0) "翻转前置摄像头" else "翻转后置摄像头",
                        memberId = roomMember?.id,
                        targetMemberId = roomMember?.member_id
                    )
                    mAgoraPresenter?.switchCamera(mFacing)
                }
                13 -> {
                    // The camera state string is kept so finishLiveFragment and handleSpeaks can
                    // tell whether the camera is closed.
                    userCamera = msg
                    mAgoraPresenter?.setCameraState(msg)
                    // 更新自己的麦克风展示状态
                    getTwoSeatView()?.showMic(msg, isMineScreenSmall)
                    mBinding?.floatView?.run {
                        setFloatMicBg(msg, isMineScreenSmall)
                    }
                    EventTracker.track(name,
                        cnTitle,
                        if (userCamera == "camera_close") "close_camera" else "open_camera",
                        if (userCamera == "camera_close") "关闭摄像头" else "打开摄像头",
                        memberId = roomMember?.id,
                        targetMemberId = roomMember?.member_id,
                        params = AppClickLiveIdFiller(this)
                    )
                    // A close stamps the time. A later open adds the gap; for example, a close at
                    // 100000 ms and an open at 112000 ms add 12000 ms to closeCameraTime.
                    if (userCamera == "camera_close") {
                        lastCloseCameraTime = System.currentTimeMillis()
                    } else {
                        // 恢复摄像头，统计关闭间隔
                        if (lastCloseCameraTime != 0L) {
                            closeCameraTime += System.currentTimeMillis() - lastCloseCameraTime
                        }
                        Logger.i(TAG, "closeCameraTime :: $closeCameraTime")
                    }
                }
            }
        }
    }

    /**
     * Written both by the local camera toggle and by remoteVideoChanged, so it holds whichever
     * change came last. handleSpeaks and the camera-off report read it.
     */
    internal var userCamera: String? = ""
    override fun remoteVideoChanged(state: Int) {
        // Only states 5 and 6 are handled; every other state leaves the views unchanged. The
        // remote view's mic display uses the negation of isMineScreenSmall.
        if (state == 5) { // 对方关闭摄像头
            ToastUtils.show(AppContextHolder.get().getString(StringResIds.remote_camera_closed))
            userCamera = "camera_close"
            getPresenterView()?.showMic(userCamera, !isMineScreenSmall)
            mBinding?.floatView?.run {
                setFloatMicBg(userCamera, !isMineScreenSmall)
            }
        } else if (state == 6) { // 对方打开摄像头
            userCamera = "camera_open"
            getPresenterView()?.showMic(userCamera, !isMineScreenSmall)
            mBinding?.floatView?.run {
                setFloatMicBg(userCamera, !isMineScreenSmall)
            }
        }
    }

    private val vpList = ArrayList<View>()
    private fun refreshMicAndVideo(videoRoom: VideoRoom?, initState: Boolean? = false) {
        // The target's layout is refreshed before the local member's, and each goes through
        // setVideoLayout with the member's own id.
        videoRoom ?: return
        RoomMemberHelper.targetMember(videoRoom)?.let {
            setVideoLayout(videoRoom, it.id, initState)
        }
        RoomMemberHelper.selfMember(videoRoom)?.let {
            setVideoLayout(videoRoom, it.id, initState)
        }
    }

    override fun handleSpeaks(speakerInfos: Array<SpeakerInfo>) {
        // 仅在摄像头关闭时展示音符
        if (userCamera != "camera_close") {
            return
        }
        speakerInfos.forEach {
            Logger.i(
                TAG,
                "handleSpeaks :: ${it.getUid()} ${it.getVolume()}"
            )
            // Speakers below volume 70 are skipped; the rest of the array is still checked.
            if (it.getVolume() < 70) {
                return@forEach
            }
            // For a current member whose isUser() is true, only a speaker with uid 0 animates the
            // local view. Otherwise the target's member id is converted by InviteTypeTracker.toUid
            // and a speaker with that uid animates the remote view.
            if (currentMember?.isUser() == true) {
                if (it.getUid() == 0) {
                    getTwoSeatView()?.showSoundView()
                }
            } else {
                val seatNo =
                    InviteTypeTracker.toUid(roomMember?.id, InviteTypeTracker.IdType.MEMBER)
                if (it.getUid() == seatNo) {
                    (getPresenterView())?.showSoundView()
                }
            }
        }
    }

    private var isClickNext = false
    /**
     * The match sources are comefrom values 2, 3, 5 and 51. The same test picks the match page
     * titles in noCoinEvent and is passed to the controls.
     */
    private fun isFromMatch() = comefrom == 2 || comefrom == 3 || comefrom == 5 || comefrom == 51

    private fun setVideoLayout(videoRoom: VideoRoom?, account: String?, initState: Boolean? = false) {
        Logger.i(
            TAG,
            "setVideoLayout :: account = $account, videoRoom.status :: ${videoRoom?.status}"
        )
        val rtcService = mAgoraPresenter?.getRtcService()
        // Nothing is drawn without an account, a room and an RTC service, or when
        // RoomMemberHelper.canShowVideo rejects the room.
        if (!TextUtils.isEmpty(account) && videoRoom != null && rtcService != null) {
            if (!RoomMemberHelper.canShowVideo(videoRoom)) {
                return
            }
            // An account equal to the current member's id fills the local view; any other account
            // fills the remote view and the target info. Both views call leaveRoom with the reason
            // they supply.
            if (currentMember?.id == account) {
                RoomMemberHelper.selfMember(videoRoom)?.let {
                    getTwoSeatView()?.refreshVideo(
                        false, it, rtcService,
                        videoRoom.channel_id, initState
                    ) {
                        leaveRoom(it)
                    }
                }
            } else {
                RoomMemberHelper.targetMember(videoRoom)?.let {
                    getPresenterView()?.refreshVideo(false, it, rtcService, videoRoom.channel_id, initState) {
                        leaveRoom(it)
                    }
                    showTargetInfo(it)
                }
            }
        }
    }

    /**
     * 对方信息展示
     */
    private fun showTargetInfo(member: Member) {
        // The info card is always filled. The waiting-page avatar, name, badge and nation are
        // filled only during an outgoing invite.
        targetInfo()?.visibility = View.VISIBLE
        targetInfo()?.setData(
            member,
            member.nickname,
            member.note_name,
            member.nation,
            member.national_flag,
            member.wealth_level
        )
        if (showWaiting == true) {
            member.avatar_frame?.dynamic_url.run {
                // A dynamic frame is resolved from "svga_res/" plus its url. Without one, the
                // static frame url is used.
                if (!isNullOrEmpty()) {
                    val frameUrl = "svga_res/${member.avatar_frame?.dynamic_url}"
                    val frame = svga.SvgaResolver.resolve(AppContextHolder.get(), frameUrl)
                    waitAvatar()?.showAvatarWithUrl(
                        member.avatar,
                        member.avatar_frame?.static_url, frame, true
                    )
                } else {
                    waitAvatar()?.showAvatarStatesWithUrl(
                        member.avatar,
                        member.avatar_frame?.static_url,
                        true
                    )
                }
            }
            waitNameInfo()?.text = member.nickname
            // SVIP takes precedence over the new-VIP badge. Members with neither have the badge
            // hidden.
            if (member.isSVip() || member.isNewVip()) {
                waitNameVip()?.visibility = View.VISIBLE
                if (member.isSVip()) {
                    waitNameVip()?.setImageResource(DrawableResIds.svip_badge)
                } else {
                    waitNameVip()?.setImageResource(DrawableResIds.vip_badge)
                }
            } else {
                waitNameVip()?.visibility = View.GONE
            }
            // The flag, or an empty string when it is null, comes before the nation text. An empty
            // nation leaves the label unchanged.
            if (!StringUtils.isEmpty(member.nation)) {
                waitNationInfo()?.text = (member.national_flag ?: "") + member.nation
            }
        }
    }

    override fun setTimeLayout(timeSpan: Long) {
        // Every timer tick goes through here, so a delay of 0 fires at once and 1000 keeps the
        // clock ticking each second.
        mHandler.sendEmptyMessageDelayed(LIVE_TIME_TYPE, timeSpan)
    }

    override fun leaveRoom(endReason: String?) {
        Logger.d(TAG, "leaveRoom :: endReason = $endReason")
        // The manager's completion posts FinishLiveAction on the main thread, so the page closes
        // after the leave request finishes.
        liveManager?.leaveRoom(videoRoom?.room_id,
            videoRoom?.live_id,
            endReason,
            traceId, comefrom) {
            DelayedRunner.runOnMain(action = FinishLiveAction(this))
        }
    }
    /**
     * Reason from the matching hang-up event. It stays null for other exits and is read in
     * onDestroy by handleFinishLiveEvent.
     */
    private var endReason: String? = null
    private var landingPage: String? = null

    private fun handleFinishLiveEvent() {
        // Only the "have_no_coins" reason tags the target member and hands it to CallManager.
        if (endReason == "have_no_coins") {
            // The member is marked with the end reason before it is handed to CallManager.
            val member = RoomMemberHelper.targetMember(videoRoom)
            member?.jumpType = endReason
            CallManager.setMember(member)
        }
        // Posted on every destruction, with a null reason when no hang-up reason was received.
        EventBus.post(EventLiveFinish(endReason))
    }

    /**
     * A translation is shown only when it differs from the message and the device language differs
     * from the message's language. For example, lang "en", device "es", "hi" and "hola" gives
     * true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showMessage(liveMessage: EventRoomMessage) {
        val language = LanguageUtils.getLanguage()
        val lang = liveMessage.msg.lang
        val message = liveMessage.msg.message
        val messageTranslation = liveMessage.msg.target_message
        val isShowTarget = message != messageTranslation && language != lang
        // 展示聊天消息
        val bean = LiveMessage(
            lang, language, message, messageTranslation, isShowTarget,
            liveMessage.msg.msg_content?.avatar_url,
            textColor = liveMessage.msg.text_color
        )
        bottomView()?.showNextMsg(bean)
        Logger.d(TAG, "showMessage :: ${liveMessage.msg}")
    }

    /**
     * Only tracks the close. The relationship id is built from the current member's id, then the
     * target's id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeGiftEffectEvent(event: EventCloseGiftEffect) {
        EventTracker.track(name, cnTitle,
            "close_gift_effect",
            "关闭礼物特效",
            memberId = roomMember?.id,
            targetMemberId = roomMember?.member_id,
            relationshipId = RelationshipUtils.getRelationshipId(SessionManager.getInstance().getCurrentMember().id, roomMember?.id)
        )
    }

    /**
     * Only a guide for this live_id with source "video_call" is shown. Guides for other calls or
     * sources are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun sendGiftGideEvent(event: EventSendGiftGuide) {
        if (event.msgContent.live_id == videoRoom?.live_id &&
            event.msgContent.source == "video_call") {
            bottomView()?.let {
                it.showGuideGift(
                    event.msgContent.gift,
                    event.msgContent.source,
                    videoRoom?.live_id,
                    roomMember?.id,
                    roomMember?.member_id
                )
            }
        }
    }

    /**
     * Notices for other calls, and notices with empty content, are ignored. Notices are shown as
     * type 1 chat lines carrying the sender's text styling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showMsgNotice(event: EventVideoCallMsgNotice) {
        if (event.msgContent.live_id == videoRoom?.live_id && !StringUtils.isEmpty(event.msgContent.content)) {
            bottomView()?.showNextMsg(
                LiveMessage(
                    userName = event.msgContent.content,
                    userIcon = event.msgContent.avatar_url,
                    type = 1,
                    textColor = event.msgContent.text_color,
                    textSize = event.msgContent.text_size,
                    textStyle = event.msgContent.text_style,
                    strokeColor = event.msgContent.stroke_color
                )
            )
        }
    }

    /**
     * 展示马赛克，过一段时间后隐藏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showMosaic(event: EventPornMosaic) {
        // Any pending hide is removed first, so each event restarts the timer. For example, events
        // at 0 s and 3 s with 5000 ms hide the mosaic at 8 s. A null duration uses 5000 ms.
        Logger.d(TAG,
            "showMosaic duration_time = ${event.msgContent.duration_time} " +
                "content = ${event.msgContent.content}"
        )
        getPresenterView()?.showLiveBg("", event.msgContent.content)
        mHandler.removeMessages(HIDE_MOSAIC)
        mHandler.sendEmptyMessageDelayed(
            HIDE_MOSAIC,
            event.msgContent.duration_time ?: 5000L
        )
    }

    /**
     * 违规行为提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun illegalBehavior(event: EventIllegalBehavior) {
        // A message with the same timestamp as the last one shown is ignored, so a repeated event
        // opens only one kick-out dialog.
        if (!FragmentUtils.isAlive(this)) {
            Logger.w(TAG, "illegalBehavior :: fragment maybe destroyed already")
            return
        }
        if (FragmentUtils.isActivityAlive(activity)) {
            if (imCustomIllegalMsg?.timestamp != event.msg.timestamp) {
                imCustomIllegalMsg = event.msg
                val fragment = DialogFactory.createDialog(
                    false,
                    false,
                    KickOutHintConfigurer(event, this)
                )
                NavigationHost.show(fragment)
            }
        }
    }

    /**
     * 如果被禁言
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun banned(event: EventBanned) {
        // Stores the ban message only. onDestroy later uses it to route home and post the ban
        // check.
        if (!FragmentUtils.isAlive(this)) {
            Logger.w(TAG, "banned :: fragment maybe destroyed already")
            return
        }
        if (FragmentUtils.isActivityAlive(activity)) {
            if (imCustomMsg?.timestamp != event.msg.timestamp) {
                imCustomMsg = event.msg
            }
        }
    }

    /**
     * 空广播展示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun emptyBroadcastEvent(event: EventEmptyBroadcast) {
        // An event without a live_id is not filtered and shows the mask; one for another call
        // returns early.
        if (!FragmentUtils.isAlive(this)) {
            Logger.w(TAG, "emptyBroadcastEvent :: fragment maybe destroyed already")
            return
        }
        event.msg.live_id?.let {
            if (it != videoRoom?.live_id) {
                return
            }
        }
        if (FragmentUtils.isActivityAlive(activity)) {
            emptyMaskView()?.let {
                it.visibility = View.VISIBLE
                it.refreshMaskView(videoRoom)
            }
        }
    }

    /**
     * 免费试用卡变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun freeCardChangedEvent(event: EventFreeCardChanged) {
        // Applies only when BillingHelper enables the mic card. A new event cancels the pending
        // hide. An empty or "0" count hides the card after 60000 ms; any other count keeps it
        // shown.
        if (BillingHelper.isMicCardEnabled()) {
            // event.video_card_count 数量
            // 数量为空或为0时60s后自动隐藏
            bottomView()?.showMicCard(true, event.video_card_count)
            mHandler.removeMessages(HIDE_MIC_CARD)
            if (StringUtils.isEmpty(event.video_card_count) || "0" == event.video_card_count) {
                mHandler.sendEmptyMessageDelayed(HIDE_MIC_CARD, 60 * 1000L)
            }
        }
    }

    /**
     * 麦卡变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun micCardChangeEvent(event: Event1V1CardChange) {
        // event.msgContent.video_card_count 数量
        // 数量为空或为0时60s后自动隐藏
        bottomView()?.showMicCard(true, event.msgContent.video_card_count)
        // Same rule as freeCardChangedEvent, but without the enablement check.
        mHandler.removeMessages(HIDE_MIC_CARD)
        if (StringUtils.isEmpty(event.msgContent.video_card_count) || "0" == event.msgContent.video_card_count) {
            mHandler.sendEmptyMessageDelayed(HIDE_MIC_CARD, 60 * 1000L)
        }
    }

    /**
     * 如果优先权被抢夺
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventRoomPreempt(event: EventRoomPreempt) {
        // Every preempt is tracked, with an empty string for a null hang-up id. The page finishes
        // only when that id equals the room's live_id; two nulls also compare equal.
        val mapReport = HashMap<String, String>()
        mapReport.put("hang_up_live_id", event.msg.hang_up_live_id ?: "")
        CallManager.track("live_handle_preempt", videoRoom?.live_id, null, params = mapReport)

        if (event.msg.hang_up_live_id == videoRoom?.live_id) {
            preemptMsg = event.msg
            finishLiveFragment()
        }
    }

    /**
     * 收到挂断消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHangUp(event: EventRoomHangUp) {
        // The end reason is stored before finishLiveFragment runs, so onDestroy can pass it on.
        // The tip toast is shown after the finish starts.
        Logger.d(TAG,
            "onHangUp :: roomLiveId==${videoRoom?.live_id}" +
                "  event_liveId==${event.msg.live_id} "
        )
        if (videoRoom?.live_id == event.msg.live_id) {
            endReason = event.msg.end_reason
            landingPage = event.msg.msg_content?.landing_page
            finishLiveFragment()
            if (!StringUtils.isEmpty(event.msg.content_tips)) {
                ToastUtils.showText(event.msg.content_tips, Toast.LENGTH_LONG)
            }
        }
    }

    /**
     * 对方拒绝
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomRefuse(event: EventLoveRoomRefuse) {
        // Refusals from other members are ignored. When this room already has a live_id, only a
        // refusal for that same id closes the page, and a mismatch is tracked as refuse_error. A
        // room with an empty live_id accepts any id.
        Logger.i(TAG,
            "onLiveRoomRefuse :: mLiveId=${videoRoom?.live_id} liveId=${event.liveId}"
        )
        if (roomMember?.id != event.id) {
            return
        }
        // 保证接下来的过程关联的live_id一致
        if (!StringUtils.isEmpty(videoRoom?.live_id) && videoRoom?.live_id != event.liveId) {
            CallManager.track("refuse_error", videoRoom?.live_id, videoRoom?.let { RoomMemberHelper.targetMember(it)?.member_id }, reason = "live")
            return
        }
        if (!TextUtils.isEmpty(event.content)) {
            ToastUtils.show(event.content)
        }
        finishLiveFragment()
    }

    /**
     * Acts only while the no-coin view is hidden, so events that arrive while it is visible are
     * dropped. The countdown defaults to 60. A callback value of 1 while the view is visible opens
     * the insufficient-balance scene and the renew dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun noCoinEvent(event: EventNoCoin) {
        if (!FragmentUtils.isAlive(this)) {
            Logger.w(TAG, "showNoCoinDialog :: fragment maybe destroyed already")
            return
        }
        if (FragmentUtils.isActivityAlive(activity)) {
            if (noCoinNewView()?.visibility == View.GONE) {
                noCoinNewView()?.visibility = View.VISIBLE
                noCoinNewView()?.initData(
                    event.msg.count_down ?: 60, roomMember?.id,
                    isFromMatch(),
                    videoRoom?.live_id, event.msg.discount_desc
                ) {
                    if (noCoinNewView()?.visibility == View.VISIBLE && it == 1) {
                        val source = if (isFromMatch()) "1v1_match_page" else "1v1_link_page"
                        val cnTitle = if (isFromMatch()) "1v1匹配页" else "1v1连麦页"
                        Router.navigateWithExtra("/pay/sensors_scene/insufficient_balance",
                            NavigateConfigurer(this, source, cnTitle))
                        Router.navigateWithParams("/pay/showCommonDialog", "action" to "renew_in_video")
                    }
                }
            }
        }
    }

    /**
     * A successful payment hides both no-coin views, whichever one is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun noCoinCloseEvent(event: EventBillingSuccess) {
        if (!FragmentUtils.isAlive(this)) {
            Logger.w(TAG, "showNoCoinDialog :: fragment maybe destroyed already")
            return
        }
        if (FragmentUtils.isActivityAlive(activity)) {
            noCoinView()?.visibility = View.GONE
            noCoinNewView()?.visibility = View.GONE
        }
    }

    /**
     * A GiftSend is assembled only to resolve the gift type. SVGA and Mp4 gifts also play a full
     * effect, while every gift gets the entry animation and a type 2 chat line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendGiftEvent(event: SendGiftEvent?) {
        Logger.d(TAG, "onSendGiftEvent :: event :: $event")
        event?.let {
            val msg = it.msg ?: return
            val gift = GiftSend().apply {
                member = msg.member
                target = msg.target
                this.gift = msg.gift
            }
            val miniGift = GiftSendUtils.resolve(gift)
            if (miniGift?.type == GiftSend.GiftType.SVGA ||
                miniGift?.type == GiftSend.GiftType.Mp4) {
                showGiftEffect(IMCustomMessage().apply {
                    msg_content = msg
                }, true)
            }
            val bean = GiftEnterAnimBean()
            bean.gift = msg.gift
            bean.acceptMember = msg.target
            bean.sendMember = msg.member
            mBinding?.floatGiftView?.addEnterGiftMessage(bean)
            // 展示浮层礼物视图
            bottomView()?.let {
                it.showNextMsg(
                    LiveMessage(
                        userName = msg.target?.nickname,
                        userIcon = msg.member?.avatar,
                        type = 2,
                        gift = msg.gift
                    )
                )
            }
        }
    }

    /**
     * Has no effect until a gift controller exists, that is, before refreshStageVideoView or the
     * gift panel has created one.
     */
    override fun showGiftEffect(customMsg: IMCustomMessage?, isSendGift: Boolean) {
        Logger.d(TAG, "showGiftEffect :: customMsg = $customMsg")
        customMsg?.let {
            giftController?.showEffect(it)
        }
    }

    /**
     * 匹配收费提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomMatchChargeEvent(event: RoomMatchChargeEvent) {
        // Only shows the charge tip as a long toast.
        Logger.d(TAG, "onRoomMatchChargeEvent :: RoomMatchChargeEvent")
        ToastUtils.showRes(StringResIds.room_match_charge_tip, Toast.LENGTH_LONG)
    }

    /**
     * 美颜设置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventFaceUnityReset(faceUnityReset: EventFaceUnityReset) {
        // Resets the face processor on the presenter's RTC service when both exist.
        mAgoraPresenter?.getRtcService()?.resetFaceProcessor()
    }

    /**
     * Writes the saved model into the shared BeautyPanelManager object. The filter level is stored
     * under the saved filter's name, and every level is converted to Float before it is set.
     */
    private fun restoreSavedBeautyParameter(beautyModel: BeautyModel) {
        val beautyPanelManager = BeautyPanelManager
        beautyPanelManager.setFilter(FilterType.fromName(beautyModel.filterName))
        beautyPanelManager.getFilterLevels()[beautyModel.filterName] = beautyModel.filterLevel.toFloat()
        Logger.d(TAG,
            "restoreSavedBeautyParameter :: savedFilter = ${beautyModel.filterName}/" +
                "${beautyModel.filterLevel}, filter = ${beautyPanelManager.getCurrentFilter()}/" +
                "${beautyPanelManager.getFilterLevels()[beautyModel.filterName]}"
        )

        beautyPanelManager.setChinLevel(beautyModel.chinLevel.toFloat())
        beautyPanelManager.setEyeEnlargingLevel(beautyModel.eyeEnlargingLevel.toFloat())
        beautyPanelManager.setCheekThinLevel(beautyModel.cheekThinLevel.toFloat())
        beautyPanelManager.setColorLevel(beautyModel.colorLevel.toFloat())
        beautyPanelManager.setForeHeadLevel(beautyModel.foreHeadLevel.toFloat())
        beautyPanelManager.setBlurLevel(beautyModel.blurLevel.toFloat())
    }
}
