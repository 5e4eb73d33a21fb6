package com.quararo.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.core.common.bean.live.LiveAnchorStatus
import com.core.common.bean.member.PartyInfo
import com.core.rtc.RtcService
import com.oioilive.R
import image.ImageLoader
import logging.Logger

/**
 * A small card with an anchor's live video: the party room's stream (joined as an extra RTC
 * channel) over the room cover, and a free-call badge. Hidden while the anchor is not live.
 */
class LiveSmallPreviewView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val cover = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val videoHolder = FrameLayout(context)
    private val freeBadge = TextView(context).apply {
        setText(R.string.free_call)
        visibility = View.GONE
    }
    private var textureView: TextureView? = null
    private var channelId: String? = null
    private var rtcUid = 0
    private var from = 0
    private var callback: ((Int) -> Unit)? = null

    init {
        addView(cover, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(videoHolder, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(freeBadge, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        visibility = View.GONE
        setOnClickListener { callback?.invoke(from) }
    }

    /** Shows the stream of the party room in [partyInfo] (its host's video in the room's channel). */
    fun setTextureView(partyInfo: PartyInfo, status: LiveAnchorStatus) {
        val server = partyInfo.rtc_server
        val channel = server?.channel_id
        ImageLoader.load(cover, partyInfo.room_cover)
        visibility = View.VISIBLE
        if (channel.isNullOrEmpty() || channel == channelId) return
        leaveChannel()
        val rtc = RtcService.getInstance(context)
        rtcUid = server.rtc_uid ?: 0
        channelId = channel
        rtc.joinChannelEx(channel, server.access_token ?: "", rtcUid)
        val hostUid = partyInfo.room_id ?: status.member_uid?.toIntOrNull() ?: 0
        textureView = rtc.getTextureViewEx(hostUid, channel, 1).also {
            videoHolder.addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    /** Shows the free-call badge when the member may call the anchor with a free card. */
    fun setCard(free: Boolean) {
        freeBadge.visibility = if (free) View.VISIBLE else View.GONE
    }

    /** A click on the card answers [callback] with [from]; [source] and [page] name the page for the logs. */
    fun setCallback(from: Int, source: String, page: String, callback: (Int) -> Unit) {
        Logger.d("LiveSmallPreviewView", "setCallback :: source = $source, page = $page")
        this.from = from
        this.callback = callback
    }

    /** The anchor left the room: leaves its channel and hides the card. */
    fun setLeaveChannelView() {
        leaveChannel()
        visibility = View.GONE
    }

    private fun leaveChannel() {
        val channel = channelId ?: return
        RtcService.getInstance(context).leaveChannelEx(channel, rtcUid)
        textureView?.let { videoHolder.removeView(it) }
        textureView = null
        channelId = null
    }
}
