/*
 * Wraps one ExoPlayer, built with decoder fallback, and turns an asset name, file path or URI into
 * its media source. Each source setter replaces the one set before it, and loop, speed and volume
 * are set separately. The player is prepared and told to play in setSurface, and prepare() is the
 * only other place preparation happens. stop() leaves the player idle with its source kept.
 * release() stops the player, clears its items and frees it, after which the ExoPlayer cannot be
 * used again.
 */
package com.core.uikit.effect.mp4

import android.content.Context
import android.net.Uri
import android.view.Surface
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.AssetDataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.FileDataSource
import config.AppConfig
import logging.Logger
import scheduler.DelayedRunner

class Mp4Player(private val context: Context) {
    private var player: ExoPlayer
    private val tag = Mp4Player::class.java.simpleName
    /**
     * Decoder fallback lets the renderer try another decoder when the first one fails to
     * initialise.
     */
    private val renderFactory: DefaultRenderersFactory = DefaultRenderersFactory(context)
        .setEnableDecoderFallback(true)

    init {
        player = ExoPlayer.Builder(context)
            .setRenderersFactory(renderFactory)
            .build()
    }

    val playerError: ExoPlaybackException? get() = player.playerError

    val playbackState: Int get() = player.playbackState

    fun release() {
        // The player is stopped and emptied first, so it is idle with no items when release frees
        // it.
        stop()
        player.clearMediaItems()
        player.release()
        Logger.verbose(tag, "release :: exoplayer")
    }

    /**
     * 资源Assets（集成到apk/aab包中）路径
     */
    fun setAssetSource(assetName: String) {
        Logger.verbose(tag, "setSource :: assetName = $assetName")
        val uri = Uri.parse("asset:///" + assetName)
        val dataSpec = DataSpec(uri)
        val mediaItem = MediaItem.fromUri(uri)
        val assetDataSource = AssetDataSource(context)
        // The source is opened here, before the player sees it, so a missing asset fails in this
        // call, not through the player listener. The factory returns this same instance.
        assetDataSource.open(dataSpec)
        assetDataSource.close()
        val asSource = ProgressiveMediaSource
            .Factory {
                assetDataSource
            }
            .createMediaSource(mediaItem)
        player.setMediaSource(asSource)
    }

    fun addListener(listener: Player.Listener) {
        player.addListener(listener)
    }

    fun setLooper(looper: Boolean) {
        Logger.verbose(tag, "setLooper :: looper = $looper")
        // REPEAT_MODE_ALL replays the single item without end, so STATE_ENDED is not reached while
        // looping.
        player.setRepeatMode(if (looper) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF)
    }

    /**
     * 设置视频文件路径
     */
    fun setPath(path: String) {
        Logger.verbose(tag, "setPath :: path = $path")
        // The string is parsed as a URI and read with FileDataSource, so it must name a local
        // file.
        val dataSource = ProgressiveMediaSource
            .Factory(FileDataSource.Factory())
            .createMediaSource(MediaItem.fromUri(path))
        player.setMediaSource(dataSource)
    }

    fun setSurface(surface: Surface) {
        player.setVideoSurface(surface)
        // The delay passed is 300 when AppConfig reports a slow device and 0 otherwise. Because
        // playWhenReady is set to true, playback starts once enough data is buffered.
        DelayedRunner.runAfter(if (AppConfig.isSlowDevice()) 300 else 0) {
            player.prepare()
            player.setPlayWhenReady(true)
        }
    }

    /** Prepares the source set last, as after stop() the player stays idle until it is prepared again. */
    fun prepare() {
        player.prepare()
    }

    fun setUri(uri: Uri) {
        Logger.verbose(tag, "setUriSource :: uri = $uri")
        val mediaItem = MediaItem.fromUri(uri)
        // Unlike setPath and setAssetSource, this uses the player's default media source factory,
        // which picks a data source from the URI scheme, such as http or file.
        player.setMediaItem(mediaItem)
    }

    fun setSpeed(speed: Float) {
        player.setPlaybackSpeed(speed)
    }

    fun setVolume(volume: Float) {
        player.setVolume(volume)
    }

    fun stop() {
        // stop() moves the player to STATE_IDLE with the source kept and playWhenReady unchanged,
        // so prepare() is enough to play again.
        player.stop()
    }
}
