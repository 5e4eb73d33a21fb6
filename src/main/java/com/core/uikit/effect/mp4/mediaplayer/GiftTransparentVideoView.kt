package com.core.uikit.effect.mp4.mediaplayer

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import logging.Logger
import render.TextureRenderer

/**
 * Plays an effect video with an alpha mask (see [TextureRenderer]) with the platform MediaPlayer:
 * the other player of the mp4 effects next to TransparentVideoView (ExoPlayer). The video starts
 * once both the uri is set and the view's surface is ready; its end is reported to the
 * listener set with [setOnVideoEndedListener], which may call [reStartPlayer] to loop it.
 */
class GiftTransparentVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener {
    private var player: MediaPlayer? = null
    private var prepared = false
    private var renderer: TextureRenderer? = null
    private var videoSurface: Surface? = null
    private var appContext: Context = context.applicationContext
    private var uri: Uri? = null
    private var endedListener: (() -> Unit)? = null

    init {
        isOpaque = false
        surfaceTextureListener = this
    }

    fun setVideoFromUri(context: Context, uri: Uri) {
        appContext = context.applicationContext
        this.uri = uri
        prepare()
    }

    fun setOnVideoEndedListener(listener: (() -> Unit)?) {
        endedListener = listener
    }

    /** Plays the video again from its start. */
    fun reStartPlayer() {
        val mp = player
        if (mp != null && prepared) {
            mp.seekTo(0)
            mp.start()
        } else {
            prepare()
        }
    }

    fun stop() {
        val mp = player ?: return
        if (prepared) mp.stop() else mp.reset()
        prepared = false
    }

    /** Frees the player; a later [setVideoFromUri] makes a new one. */
    fun release() {
        player?.release()
        player = null
        prepared = false
    }

    private fun prepare() {
        val surface = videoSurface ?: return
        val source = uri ?: return
        val mp = player ?: MediaPlayer().also { created ->
            player = created
            created.setOnPreparedListener {
                prepared = true
                it.start()
            }
            created.setOnCompletionListener { endedListener?.invoke() }
            created.setOnErrorListener { _, what, extra ->
                Logger.e(TAG, "play error :: what=$what, extra=$extra, uri=$uri")
                prepared = false
                true
            }
        }
        try {
            prepared = false
            mp.reset()
            mp.setSurface(surface)
            mp.setDataSource(appContext, source)
            mp.prepareAsync()
        } catch (e: Exception) {
            Logger.e(TAG, "prepare :: ${e.message}, uri=$source", e)
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        renderer = TextureRenderer(width, height).also {
            it.start(surface, width, height)
            it.setSurfaceListener(object : TextureRenderer.RenderSurfaceListener {
                override fun onSurfaceAvailable(surface: Surface) {
                    post {
                        videoSurface = surface
                        prepare()
                    }
                }
            })
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        stop()
        player?.setSurface(null)
        videoSurface = null
        renderer?.release()
        renderer = null
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    private companion object {
        const val TAG = "GiftTransparentVideoView"
    }
}
