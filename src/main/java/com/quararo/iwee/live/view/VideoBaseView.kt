package com.quararo.iwee.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.core.common.bean.member.Member
import com.core.rtc.service.IRtcService
import helpers.InviteTypeTracker
import logging.Logger
import session.SessionManager

/**
 * One side of a 1v1 call: the member's RTC video in [getVideoLayout], with the background, loading
 * and camera-off states the subclass draws.
 */
abstract class VideoBaseView : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var liveMember: Member? = null
    private var cdnMode = false

    /** Where the RTC video view goes. */
    abstract fun getVideoLayout(): LinearLayout?

    /**
     * Shows [liveMember]'s video from channel [roomId]: this device's camera for the session member,
     * the remote stream otherwise. [error] hears about playback problems of recorded videos.
     */
    open fun refreshVideo(
        isSelfMode: Boolean,
        liveMember: Member,
        agoraManager: IRtcService,
        roomId: String?,
        enableAudienceAgora: Boolean?,
        error: ((errorType: String) -> Unit)?
    ) {
        this.liveMember = liveMember
        val layout = getVideoLayout() ?: return
        val mine = liveMember.id == SessionManager.getMember().id
        val uid = if (mine) 0 else InviteTypeTracker.toUid(liveMember.id, InviteTypeTracker.IdType.MEMBER)
        Logger.d(TAG, "refreshVideo :: member = ${liveMember.id}, uid = $uid, channel = $roomId")
        layout.removeAllViews()
        val view = agoraManager.getTextureView(uid, roomId)
        (view.parent as? ViewGroup)?.removeView(view)
        layout.addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
    }

    /** Whether this side is watched through the CDN stream instead of RTC. */
    fun getCdnMode(): Boolean = cdnMode

    fun setCdnMode(cdn: Boolean) {
        cdnMode = cdn
    }

    /** The member whose video this view shows. */
    fun getLiveMember(): Member? = liveMember

    open fun clearVideoViews() {
        getVideoLayout()?.removeAllViews()
    }

    abstract fun hideLiveBg()

    /** The still background: picture [pic] and an optional [locationText] over it. */
    abstract fun showLiveBg(pic: String?, locationText: String? = null)

    abstract fun showLoading()

    abstract fun hideLoading()

    abstract fun setTextLoadingView(visibility: Int)

    /** Shows or hides the loading indicator over the video. */
    open fun toggleLoading(visibility: Int) {
        setTextLoadingView(visibility)
    }

    /** The camera state ("camera_open"/"camera_close") of this side, drawn small or big. */
    abstract fun showMic(ss: String?, isMicOn: Boolean)

    /** A short speaking animation. */
    abstract fun showSoundView()

    companion object {
        private const val TAG = "VideoBaseView"
    }
}
