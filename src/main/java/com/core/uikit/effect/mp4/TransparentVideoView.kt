/*
 * Shows an MP4 effect on a non-opaque TextureView by playing an Mp4Player into a TextureRenderer.
 * When the view's SurfaceTexture becomes available, a renderer is started on it. When that
 * renderer reports its own Surface, the Surface goes to the player, which prepares and plays.
 * setDataRes validates a resource, stores it as currentRes and sets the player's source, loop,
 * speed and volume through start(). Player events reach the EffectVideo.Listener together with
 * currentRes. A main-looper handler restarts playback once if buffering passes two seconds without
 * a first frame. hasFirstFrame is shared between the player listener and this handler.
 */
package com.core.uikit.effect.mp4

import android.content.Context
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import com.apm.core.ApmService
import com.core.uikit.effect.mp4.EffectVideo.VideoRes
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize
import config.AppConfig
import logging.Logger
import debug.DebugFlags
import render.TextureRenderer
import t3.StringUtils
import java.io.File

/**
 * 播放影片播放器（mp4格式视频）
 */
class TransparentVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    TextureView(context, attrs, defStyleAttr), EffectVideo {
    internal var currentRes: VideoRes? = null

    //播放器核心库
    private val player: Mp4Player = Mp4Player(context)
    private var listener: EffectVideo.Listener? = null

    //标记是否已经有首帧
    private var hasFirstFrame: Boolean = false

    //是否已经销毁，重复调用release()不再处理
    private var hasRelease: Boolean = false

    //缓冲超时后仍无首帧时重新播放一次
    private val mHandler: Handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == STATE_BUFFERING_RETRY) {
            // This handler runs when a STATE_BUFFERING_RETRY message comes due, 2000 ms after the
            // player entered buffering.
            Logger.info(TAG, "STATE_BUFFERING_RETRY :: hasFirstFrame = $hasFirstFrame")
            if (!hasFirstFrame) {
                // Setting the flag here limits the restart to one, because nothing in this class
                // sets it back to false.
                hasFirstFrame = true
                AppConfig.setFrameRetried(true)
                // stop() leaves the player idle, start() applies currentRes again and prepare()
                // resumes it. playWhenReady is still true from setSurface.
                stop()
                start()
                player.prepare()
                ApmService.getEventService().track("mp4_effect_error") {
                    // When only url or assetsName was set, path is null and the tracked value is
                    // the text "null".
                    put("url", currentRes?.path.toString())
                    put("reason", "buffering_retry")
                }
            }
        }
        // The Handler callback returns true for every message, so each one counts as handled.
        true
    }

    private var mRenderer: TextureRenderer? = null

    init {
        // A non-opaque view lets content beneath it show through wherever the renderer draws
        // transparent pixels.
        isOpaque = false
        surfaceTextureListener = object : SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                // The renderer is sized to the texture. SurfaceReadyListener receives its output
                // Surface and hands it to the player.
                mRenderer = TextureRenderer(width, height)
                mRenderer?.start(surface, width, height)
                mRenderer?.setSurfaceListener(SurfaceReadyListener())
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                if (DebugFlags.instance.isEnabled()) {
                    Logger.verbose(TAG, "onSurfaceTextureSizeChanged:: width = $width, height = $height")
                }
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // Returning true tells TextureView to release the SurfaceTexture itself.
                mRenderer?.release()
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

            }
        }
        player.addListener(object : Player.Listener {
            override fun onSurfaceSizeChanged(width: Int, height: Int) {}
            override fun onVideoSizeChanged(videoSize: VideoSize) {}

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (DebugFlags.instance.isEnabled()) {
                    Logger.verbose(TAG, "onIsPlayingChanged:: $isPlaying, state=${player.playbackState}," +
                            "error=${player.playerError}")
                }
                // This fires each time playback turns on, including after a buffering stall or a
                // retry, so onPlaying can arrive more than once for one resource.
                if (isPlaying) {
                    listener?.onPlaying(currentRes)
                }
            }

            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    Player.STATE_IDLE -> {
                        // 空闲状态不处理
                    }
                    // Each entry into buffering queues another check. Checks that arrive after the
                    // first frame or after the single retry do nothing.
                    Player.STATE_BUFFERING -> {
                        if (DebugFlags.instance.isEnabled()) {
                            Logger.info(TAG, "onPlaybackStateChanged:: STATE_BUFFERING")
                        }
                        // 2秒后检查是否已出首帧，否则重试播放
                        mHandler.sendEmptyMessageDelayed(STATE_BUFFERING_RETRY, 2000)
                    }
                    Player.STATE_ENDED -> {
                        if (DebugFlags.instance.isEnabled()) {
                            Logger.info(TAG, "onPlaybackStateChanged:: STATE_ENDED")
                        }
                        // With loop on, the player never ends, so onEnd arrives only for resources
                        // that do not loop.
                        listener?.onEnd(currentRes)
                    }
                    Player.STATE_READY -> {
                        if (DebugFlags.instance.isEnabled()) {
                            Logger.verbose(TAG, "onPlaybackStateChanged:: STATE_READY")
                        }
                    }
                    else -> {
                        if (DebugFlags.instance.isEnabled()) {
                            Logger.verbose(TAG, "onPlaybackStateChanged:: $state")
                        }
                    }
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                Logger.error(TAG, "onPlayerError:: res=$currentRes, ${error.message}")
                // Only the message is passed on; the original exception's type and cause do not
                // reach the listener.
                listener?.onError(currentRes, Throwable(error.message))
            }

            override fun onRenderedFirstFrame() {
                if (DebugFlags.instance.isEnabled()) {
                    Logger.info(TAG, "onRenderedFirstFrame:: $currentRes")
                }
                // Once this is set, pending buffering checks do nothing.
                hasFirstFrame = true
            }
        })
    }

    //验证资源是否可用，path、assets、url 至少需要一个
    private fun checkResValidate(res: VideoRes): Boolean {
        if (DebugFlags.instance.isEnabled()) {
            Logger.verbose(TAG, "checkDataVideoRes:: $res")
        }
        var legal = true
        // For example, a resource with only url set passes. If all three are null or empty,
        // onError is reported and currentRes is left unchanged.
        if (StringUtils.isEmpty(res.path) && StringUtils.isEmpty(res.assetsName) && StringUtils.isEmpty(res.url)) {
            Logger.error(TAG, "checkDataVideoRes:: play error path,assets,url  is null, $res")
            listener?.onError(res, Throwable("mp4 res path,assets,url  is null"))
            legal = false
        }
        return legal
    }

    private fun start() {
        if (DebugFlags.instance.isEnabled()) {
            Logger.verbose(TAG, "start:: $currentRes")
        }
        // The value is copied to a local so that the null check smart-casts.
        val resData = currentRes
        if (resData == null) {
            Logger.error(TAG, "start:: play error path is null")
            listener?.onError(currentRes, Throwable("mp4 res is null"))
            return
        }
        // These are applied before the source is set. A null speed or volume keeps the player's
        // current value.
        player.setLooper(resData.loop)
        resData.speed?.let { player.setSpeed(it) }
        resData.volume?.let { player.setVolume(it) }
        // The order of choice: assetsName wins. Otherwise path is used only if it names a file
        // that exists, and url is the fallback. For example, a path missing from disk with url set
        // plays the url.
        if (!StringUtils.isEmpty(resData.assetsName)) {
            Logger.verbose(TAG, "start:: play assetsName = ${resData.assetsName}")
            // Because the asset is opened at once, a missing asset throws out of start() and
            // setDataRes instead of reaching onError.
            player.setAssetSource(resData.assetsName ?: "")
        } else if (StringUtils.isEmpty(resData.path) || !File(resData.path).exists()) {
            if (!StringUtils.isEmpty(resData.url)) {
                Logger.verbose(TAG, "start:: play url = ${resData.url}")
                val uri: Uri = Uri.parse(resData.url)
                player.setUri(uri)
            } else {
                Logger.error(TAG, "start:: play error path,assets,url  is null, $currentRes")
                listener?.onError(resData, Throwable("mp4 res path,assets,url  is null"))
            }
        } else {
            Logger.verbose(TAG, "start:: play path = ${resData.path}")
            player.setPath(resData.path ?: "")
        }
    }

    internal inner class SurfaceReadyListener : TextureRenderer.RenderSurfaceListener {
        override fun onSurfaceAvailable(surface: Surface) {
            // post() runs setSurface on the view's UI thread, whatever thread the renderer calls
            // back on.
            post { player.setSurface(surface) }
        }
    }

    override fun setDataRes(res: VideoRes) {
        if (DebugFlags.instance.isEnabled()) {
            Logger.verbose(TAG, "setDataRes:: $res")
        }
        // An invalid resource leaves currentRes and whatever is playing untouched.
        if (checkResValidate(res)) {
            currentRes = res
            start()
        }
    }

    /**
     * 设置播放view的回调
     */
    fun setListener(listener: EffectVideo.Listener) {
        this.listener = listener
    }

    /**
     * 销毁
     */
    fun release() {
        // Later calls return at once, because the player can be released only once.
        if (hasRelease) return
        hasRelease = true
        if (DebugFlags.instance.isEnabled()) {
            Logger.info(TAG, "release:: $currentRes")
        }
        player.release()
        // Removing pending checks stops the handler from restarting a released player.
        mHandler.removeMessages(STATE_BUFFERING_RETRY)
    }

    fun stop() {
        if (DebugFlags.instance.isEnabled()) {
            Logger.info(TAG, "stop:: $currentRes")
        }
        player.stop()
    }

    override fun onDetachedFromWindow() {
        if (DebugFlags.instance.isEnabled()) {
            Logger.verbose(TAG, "onDetachedFromWindow:: $currentRes,play=${player.hashCode()}")
        }
        // Detaching does not free the player; only release() does.
        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * This is the message code that the buffering check queues and the handler and release()
         * match.
         */
        const val STATE_BUFFERING_RETRY = 1
        const val TAG = "TransparentVideoView"
    }

}
