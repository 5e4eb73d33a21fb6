// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer, not served here): a
// frame that shows its cover (thumbImageView) and a start button until the video shows, and plays the
// url through ExoPlayer into a TextureView (fitted to the frame, aspect kept). It has no control bars,
// gestures, full screen or play cache. GSYVideoManager keeps one player playing at a time.
@file:Suppress("DEPRECATION") // ExoPlayer 2 is the served player; it is marked deprecated in favour of media3

package com.shuyu.gsyvideoplayer.video

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack

open class StandardGSYVideoPlayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var thumbImageView: View? = null
        set(value) {
            field = value
            thumbContainer.removeAllViews()
            if (value != null) {
                (value.parent as? ViewGroup)?.removeView(value)
                thumbContainer.addView(value, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
        }

    val startButton: ImageView = ImageView(context)

    var seekOnStart = 0L
    var isLooping = false

    private val textureView = TextureView(context)
    private val thumbContainer = FrameLayout(context)
    private val progressHandler = Handler(Looper.getMainLooper())
    private var url: String? = null
    private var videoAllCallBack: VideoAllCallBack? = null
    private var progressListener: GSYVideoProgressListener? = null
    private var player: ExoPlayer? = null
    private var prepared = false
    private var videoWidth = 0
    private var videoHeight = 0

    private val progressTask = object : Runnable {
        override fun run() {
            val p = player ?: return
            val duration = p.duration.coerceAtLeast(0)
            val position = p.currentPosition
            val progress = if (duration > 0) position * 100 / duration else 0
            progressListener?.onProgress(progress, p.bufferedPercentage.toLong(), position, duration)
            progressHandler.postDelayed(this, PROGRESS_INTERVAL_MS)
        }
    }

    init {
        addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(thumbContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        startButton.setImageResource(android.R.drawable.ic_media_play)
        // A click always starts over from seekOnStart, whereas the library's start button pauses a
        // playing video and resumes a paused one. Here the button is hidden while playing, and
        // onVideoPause does not show it again, so it comes back only after the player stops.
        startButton.setOnClickListener { startPlayLogic() }
        addView(startButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** Sets the video to play; cacheWithPlay and title are not used by this player. */
    fun setUp(url: String?, cacheWithPlay: Boolean, title: String?): Boolean {
        release()
        this.url = url
        return true
    }

    fun setVideoAllCallBack(callBack: VideoAllCallBack?) {
        videoAllCallBack = callBack
    }

    fun setGSYVideoProgressListener(listener: GSYVideoProgressListener?) {
        progressListener = listener
    }

    /** Plays the url from the start (from seekOnStart), releasing any other video that is playing. */
    open fun startPlayLogic() {
        release()
        GSYVideoManager.instance().play(this)
        val p = ExoPlayer.Builder(context).build()
        player = p
        prepared = false
        p.setVideoTextureView(textureView)
        p.volume = if (GSYVideoManager.instance().isNeedMute) 0f else 1f
        p.repeatMode = if (isLooping) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
        p.addListener(playerListener)
        p.setMediaItem(MediaItem.fromUri(url.orEmpty()))
        if (seekOnStart > 0) p.seekTo(seekOnStart)
        showStartButton(false)
        videoAllCallBack?.onStartPrepared(url)
        p.prepare()
        p.playWhenReady = true
    }

    /** Pauses the video where it is. */
    fun onVideoPause() {
        player?.pause()
    }

    /** Plays on from where onVideoPause left the video. */
    fun onVideoResume() {
        player?.play()
    }

    /** Stops and frees the player and shows the cover again; onComplete if it was still playing. */
    fun release() {
        if (player == null) return
        stop()
        videoAllCallBack?.onComplete(url)
    }

    private fun stop() {
        val p = player ?: return
        player = null
        progressHandler.removeCallbacks(progressTask)
        p.removeListener(playerListener)
        p.release()
        thumbContainer.visibility = View.VISIBLE
        showStartButton(true)
        GSYVideoManager.instance().released(this)
    }

    internal fun applyMute(mute: Boolean) {
        player?.volume = if (mute) 0f else 1f
    }

    protected open fun showStartButton(show: Boolean) {
        startButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        post { fitTexture() }
    }

    private fun fitTexture() {
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) return
        val lp = textureView.layoutParams as LayoutParams
        // Only aspect-fit is done here. The library's global GSYVideoType show types (full,
        // stretched and so on) are not read.
        if (videoWidth.toLong() * height > videoHeight.toLong() * width) {
            lp.width = width
            lp.height = (width.toLong() * videoHeight / videoWidth).toInt()
        } else {
            lp.height = height
            lp.width = (height.toLong() * videoWidth / videoHeight).toInt()
        }
        textureView.layoutParams = lp
    }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> if (!prepared) {
                    prepared = true
                    videoAllCallBack?.onPrepared(url)
                    progressHandler.post(progressTask)
                }
                Player.STATE_ENDED -> {
                    stop()
                    videoAllCallBack?.onAutoComplete(url)
                }
                else -> {}
            }
        }

        override fun onRenderedFirstFrame() {
            thumbContainer.visibility = View.GONE
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            videoWidth = (videoSize.width * videoSize.pixelWidthHeightRatio).toInt()
            videoHeight = videoSize.height
            fitTexture()
        }

        override fun onPlayerError(error: PlaybackException) {
            stop()
            videoAllCallBack?.onPlayError(url, error)
        }
    }

    private companion object {
        const val PROGRESS_INTERVAL_MS = 300L
    }
}
