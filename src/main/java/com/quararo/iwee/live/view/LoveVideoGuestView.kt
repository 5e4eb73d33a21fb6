/*
 * A live-room guest tile that either plays a member's recorded video through the GSY player or
 * hands the member to the base view's live-stream path. It also switches the tile among camera,
 * avatar, paused and speaking-wave states. refreshVideo picks the path: a member whose isVideo()
 * is true and who is not the signed-in member gets local playback once the RTC channel is joined;
 * everyone else goes through super.refreshVideo. The isPlaying flag is shared by playVideo, the
 * player's error callback and releaseVideo, so repeated refreshes do not rebuild a running player.
 * A main-looper handler hides the wave animation two seconds after the last showSoundView call,
 * and its queue is cleared on detach.
 */
package com.quararo.iwee.live.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.apm.core.ApmService
import com.core.common.bean.member.Member
import com.core.rtc.service.IRtcService
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import image.ImageLoader
import com.oioilive.R
import logging.Logger
import session.SessionManager
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import app.live.databinding.LiveViewLoveVideoGuestBinding as LoveVideoGuestViewBinding

class LoveVideoGuestView : VideoBaseView {
    /**
     * Set in init and read only through safe calls.
     */
    private var binding: LoveVideoGuestViewBinding? = null

    private var member: Member? = null
    /**
     * Captured once at construction, so isMine never sees a later change of the signed-in member.
     */
    private var currentMember: Member? = null
    private var isRequestFreeAddFriend = 0
    private var gsyVideoOptionBuilder: GSYVideoOptionBuilder? = null
    private var isPlaying: Boolean = false

    /**
     * Holds the error lambda from the latest refreshVideo; the player reports "play_end" or
     * "play_error" through it.
     */
    private var callback: ((String) -> Unit)? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    /**
     * Overwritten on every refreshVideo from liveMember.isVideo().
     */
    private var isWhiteList = true

    private fun destroy() {
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The binding is attached to this view. The wave is set not to autoplay, so it only runs when
     * showSoundView starts it.
     */
    private fun init(context: Context) {
        binding = LoveVideoGuestViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        currentMember = SessionManager.getInstance().getCurrentMember()
        binding?.waveView?.setAutoPlay(false)
        binding?.waveView?.setColor(Color.parseColor("#3371ca6b"))
        binding?.waveView?.setSpeed(500)
        binding?.waveView?.setStyle(Paint.Style.FILL)
    }

    /**
     * If both members are null, or both ids are null, the comparison is null == null and returns
     * true.
     */
    private fun isMine(): Boolean {
        return currentMember?.id == member?.id
    }

    /**
     * Uses video_file when it is non-empty and otherwise falls back to video_url, which is passed
     * on even if null or empty. For example, a video_file of "" with a set video_url plays the
     * URL.
     */
    private fun playVideo(liveMember: Member) {
        // The flag is cleared when the video is released or playback fails, so until then later
        // calls return without rebuilding the player.
        if (isPlaying) {
            return
        }
        gsyVideoOptionBuilder = GSYVideoOptionBuilder()
        val videoUrl: String? = if (!TextUtils.isEmpty(liveMember.video_file)) {
            Logger.d(TAG, "playVideo :: load from video_file = ${liveMember.video_file}")
            liveMember.video_file
        } else {
            Logger.d(TAG, "playVideo :: load from video_url = ${liveMember.video_url}")
            liveMember.video_url
        }
        // Touch is off and looping is off, so reaching the end fires onAutoComplete. Playback
        // seeks to 1000 ms, one second in, when it starts.
        gsyVideoOptionBuilder?.setIsTouchWiget(false)
            ?.setUrl(videoUrl)
            ?.setSeekOnStart(1000L)
            ?.setVideoTitle("")
            ?.setCacheWithPlay(true)
            ?.setLooping(false)
            ?.setRotateViewAuto(true)
            ?.setNeedShowWifiTip(false)
            ?.setLockLand(true)
            ?.setShowFullAnimation(true)
            ?.setNeedLockFull(true)
            ?.setVideoAllCallBack(object : VideoAllCallBack {
                // Unmutes through the manager singleton rather than this view, then hides the
                // background and location text so the video shows.
                override fun onPrepared(url: String?, vararg objects: Any?) {
                    GSYVideoManager.instance().setNeedMute(false)
                    hideLiveBg()
                }

                override fun onClickStartIcon(url: String?, vararg objects: Any?) {}
                override fun onClickStartError(url: String?, vararg objects: Any?) {}
                override fun onClickStop(url: String?, vararg objects: Any?) {}
                override fun onClickStopFullscreen(url: String?, vararg objects: Any?) {}
                override fun onClickResume(url: String?, vararg objects: Any?) {}
                override fun onClickResumeFullscreen(url: String?, vararg objects: Any?) {}
                override fun onClickSeekbar(url: String?, vararg objects: Any?) {}
                override fun onClickSeekbarFullscreen(url: String?, vararg objects: Any?) {}
                // Forwards "play_end" to the refreshVideo caller, if one was given.
                override fun onAutoComplete(url: String?, vararg objects: Any?) {
                    // 结束了
                    callback?.let {
                        it("play_end")
                    }
                }

                override fun onComplete(url: String?, vararg objects: Any?) {}
                override fun onEnterFullscreen(url: String?, vararg objects: Any?) {}
                override fun onTouchScreenSeekVolume(url: String?, vararg objects: Any?) {}
                override fun onTouchScreenSeekPosition(url: String?, vararg objects: Any?) {}
                override fun onTouchScreenSeekLight(url: String?, vararg objects: Any?) {}
                // Clearing the flag lets the next refreshVideo build a new player. In the tracked
                // event, a null id or URL is sent as an empty string.
                override fun onPlayError(url: String?, vararg objects: Any?) {
                    // 直播视频播放错误
                    isPlaying = false
                    callback?.let {
                        it("play_error")
                    }
                    ApmService.getEventService().track("play_video_error") {
                        put("type", "live")
                        put("targetUserId", liveMember.id.orEmpty())
                        put("videoUrl", videoUrl.orEmpty())
                        put("errorType", "play")
                        put("errorMessage", "play_error")
                    }
                }

                override fun onQuitFullscreen(url: String?, vararg objects: Any?) {}
                override fun onEnterSmallWidget(url: String?, vararg objects: Any?) {}
                override fun onQuitSmallWidget(url: String?, vararg objects: Any?) {}
                override fun onClickBlank(url: String?, vararg objects: Any?) {}
                override fun onClickBlankFullscreen(url: String?, vararg objects: Any?) {}
                override fun onStartPrepared(url: String?, vararg objects: Any?) {}
            })?.setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
                Logger.d(
                    TAG, "initVideoView :: GSYVideoProgressListener -> onProgress ::" +
                            "\nprogress = $progress, secProgress = $secProgress" +
                            ", currentPosition = $currentPosition, duration = $duration"
                )
            }?.build(binding?.videoView)

        binding?.videoView?.startPlayLogic()
        binding?.videoView?.hideBar()
        binding?.videoView?.visibility = View.VISIBLE
        // The flag is set right after startPlayLogic, before preparation succeeds; a later
        // onPlayError clears it again.
        isPlaying = true
    }

    /**
     * Only STOP_SPEAK_EFFECT is handled; every message returns true as consumed.
     */
    private val mHandler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        when (msg.what) {
            STOP_SPEAK_EFFECT -> {
                binding?.waveView?.stop()
                binding?.waveView?.isVisible = false
            }
        }
        true
    })

    /**
     * Always returns true, so child views such as the video view and paused button never receive
     * touch events; each gesture goes to this view's own onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        Logger.i(
            TAG,
            "onInterceptTouchEvent = $ev"
        )
        return true
    }

    override fun getVideoLayout(): LinearLayout? {
        return binding?.videoLayout
    }

    /**
     * Clears the mask and stores the member and callback before branching, so the player callbacks
     * and showMic use the newest values.
     */
    override fun refreshVideo(
        isSelfMode: Boolean,
        liveMember: Member,
        agoraManager: IRtcService,
        roomId: String?,
        enableAudienceAgora: Boolean?,
        error: ((errorType: String) -> Unit)?
    ) {

        resetBackgroundMask()
        member = liveMember
        callback = error
        isWhiteList = liveMember.isVideo()
        if (isWhiteList) {

            // 白名单人员播放视频
            if (isMine()) {
                super.refreshVideo(
                    isSelfMode,
                    liveMember,
                    agoraManager,
                    roomId,
                    enableAudienceAgora,
                    error
                )
            } else if (!isPlaying) {
                // Runs only for another member's video while nothing is playing. If the channel is
                // not yet joined, the view is made visible but playback waits for a later refresh.
                if (binding?.videoView?.isVisible != true) {
                    binding?.videoView?.isVisible = true
                }
                // Comparing with true also treats a null result as not joined.
                if (agoraManager.getChannelJoined() == true) {
                    Logger
                        .i(TAG, "onJoinChannelSuccess playvideo is " + System.currentTimeMillis())
                    playVideo(liveMember)
                    setTextLoadingView(View.GONE)
                }
            }
        } else {
            // 当前为普通直播流
            super.refreshVideo(
                isSelfMode,
                liveMember,
                agoraManager,
                roomId,
                enableAudienceAgora,
                error
            )
        }
    }

    override fun hideLiveBg() {
        binding?.liveBg?.visibility = View.GONE
        binding?.locationText?.visibility = View.GONE
    }

    /**
     * An empty pic leaves whatever image liveBg already had. Empty location text leaves
     * locationText's earlier visibility unchanged.
     */
    override fun showLiveBg(pic: String?, locationText: String?) {
        binding?.liveBg?.visibility = View.VISIBLE
        if (pic.isNullOrEmpty().not()) {
            ImageLoader.load(binding?.liveBg, pic, R.drawable.live_default_bg, size = 300)
        }
        if (locationText.isNullOrEmpty().not()) {
            binding?.locationText?.text = locationText
            binding?.locationText?.visibility = View.VISIBLE
        }
    }


    /**
     * The base views are cleared first, then the mask is reset, then playback is released.
     */
    override fun clearVideoViews() {
        super.clearVideoViews()
        resetBackgroundMask()
        releaseVideo()
    }

    /**
     * Always ends by setting the mask drawable, whatever the CDN mode.
     */
    private fun resetBackgroundMask() {
        binding?.backgroundMask?.apply {
            if (getCdnMode()) {
                getLiveMember()
            }
            setBackgroundResource(R.drawable.live_video_mask)
        }
    }

    /**
     * Releases through the manager singleton, not just this view, and clears the flag so the next
     * refresh can play again.
     */
    private fun releaseVideo() {
        GSYVideoManager.releaseAllVideos()
        isPlaying = false
    }

    override fun showLoading() {
        binding?.loadingView?.visibility = View.VISIBLE
        binding?.loadingView?.show()
    }

    /**
     * Hides the view without a matching hide call, unlike showLoading, which calls show().
     */
    override fun hideLoading() {
        binding?.loadingView?.visibility = View.GONE
        resetBackgroundMask()
    }

    /**
     * Only changes visibility; the loading view's show() is not called here.
     */
    override fun setTextLoadingView(visibility: Int) {
        binding?.loadingView?.visibility = visibility
    }

    /**
     * "camera_open" hides every overlay so the camera feed shows. Any other value shows the avatar
     * background: with the mic on, the playing layout is shown; with it off, the paused avatar and
     * button are shown. Only the mic-off branch loads the background at size 300.
     */
    override fun showMic(ss: String?, isMicOn: Boolean) {

        val cameraOn = ss == "camera_open"

        if (cameraOn) {
            binding?.liveBg?.visibility = View.GONE
            binding?.playingLayout?.visibility = View.GONE
            binding?.waveView?.visibility = View.GONE
            binding?.playingIcon?.visibility = View.GONE
            binding?.pausedAvatar?.visibility = View.GONE
            binding?.pausedButton?.visibility = View.GONE
        } else {
            binding?.liveBg?.visibility = View.VISIBLE
            if (isMicOn) {
                ImageLoader.load(binding?.liveBg, member?.avatar, R.drawable.live_default_bg)
                // 播放状态
                binding?.playingLayout?.visibility = View.VISIBLE
                binding?.playingIcon?.visibility = View.VISIBLE
                binding?.pausedAvatar?.visibility = View.GONE
                binding?.pausedButton?.visibility = View.GONE
            } else {
                ImageLoader.load(binding?.liveBg, member?.avatar, R.drawable.live_default_bg, size = 300)

                // 暂停状态
                binding?.playingLayout?.visibility = View.GONE
                binding?.playingIcon?.visibility = View.GONE
                binding?.pausedAvatar?.visibility = View.VISIBLE
                binding?.pausedButton?.visibility = View.VISIBLE

                ImageLoader.load(binding?.pausedAvatar, member?.avatar)
            }
        }


    }

    /**
     * Each call restarts the two-second timer. For example, calls at 0 s and 1.5 s stop the wave
     * at 3.5 s.
     */
    override fun showSoundView() {
        binding?.waveView?.visibility = View.VISIBLE
        binding?.waveView?.start()
        mHandler.removeMessages(STOP_SPEAK_EFFECT)
        mHandler.sendEmptyMessageDelayed(STOP_SPEAK_EFFECT, 2000L)
    }


    /**
     * Clears the counter and drops any pending stop, so a wave still running at detach is left as
     * it is.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isRequestFreeAddFriend = 0
        destroy()
    }


    companion object {
        private val TAG: String = LoveVideoGuestView::class.java.simpleName
        /**
         * The handler's message code for stopping and hiding the wave.
         */
        const val STOP_SPEAK_EFFECT = 100
    }
}
