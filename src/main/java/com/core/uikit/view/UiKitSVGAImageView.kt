package com.core.uikit.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import image.ImageLoader
import logging.Logger
import java.io.File
import java.io.FileInputStream
import kotlin.math.min

/**
 * Plays an SVGA effect from the app's assets ([showEffectTo]) or from a file ([showEffectWithPathTo]),
 * optionally with some of its images replaced by pictures loaded from urls (keys[i] <- urls[i],
 * cropped to circles when circle is true). [setmLoops]: 1 plays once, 0 or less loops forever.
 */
class UiKitSVGAImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SVGAImageView(context, attrs, defStyleAttr) {
    private val parser by lazy { SVGAParser(context) }
    /** Bumped on every play/stop, so a late decode or image load of an older request is dropped. */
    private var request = 0

    fun setmLoops(loops: Int) {
        this.loops = if (loops < 0) 0 else loops
    }

    /** Whether stopping clears the picture (true) or keeps the last frame shown. */
    fun setmClearsAfterStop(clear: Boolean) {
        clearsAfterStop = clear
    }

    /** Plays the asset [assetName] as it is. */
    fun showEffect(assetName: String?) = showEffectTo(assetName, null, null, null)

    fun showEffectTo(
        assetName: String?,
        keys: Array<out String?>?,
        urls: Array<out String?>?,
        circle: Boolean?,
        callback: SVGACallback? = null
    ) {
        if (assetName.isNullOrEmpty()) return
        val id = ++request
        this.callback = callback
        parser.decodeFromAssets(assetName, completion(id, assetName, keys, urls, circle == true))
    }

    fun showEffectWithPathTo(
        path: String?,
        keys: Array<out String?>?,
        urls: Array<out String?>?,
        circle: Boolean?,
        callback: SVGACallback? = null
    ) {
        if (path.isNullOrEmpty()) return
        val file = File(path)
        if (!file.isFile) {
            Logger.w(TAG, "showEffectWithPathTo :: no file $path")
            return
        }
        val id = ++request
        this.callback = callback
        parser.decodeFromInputStream(FileInputStream(file), path, completion(id, path, keys, urls, circle == true), true)
    }

    fun stopEffect() {
        request++
        stopAnimation(clearsAfterStop)
    }

    private fun completion(
        id: Int, name: String, keys: Array<out String?>?, urls: Array<out String?>?, circle: Boolean
    ) = object : SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {
            if (id != request) return
            loadDynamic(keys, urls, circle) { dynamic ->
                if (id != request) return@loadDynamic
                setVideoItem(videoItem, dynamic)
                startAnimation()
            }
        }

        override fun onError() {
            Logger.w(TAG, "decode failed :: $name")
        }
    }

    /** Loads the replacement images, then hands over the entity holding those that loaded. */
    private fun loadDynamic(
        keys: Array<out String?>?, urls: Array<out String?>?, circle: Boolean, done: (SVGADynamicEntity) -> Unit
    ) {
        val dynamic = SVGADynamicEntity()
        val pairs = keys.orEmpty().indices
            .mapNotNull { i ->
                val key = keys?.get(i)
                val url = urls?.getOrNull(i)
                if (key.isNullOrEmpty() || url.isNullOrEmpty()) null else key to url
            }
        if (pairs.isEmpty()) {
            done(dynamic)
            return
        }
        var left = pairs.size
        pairs.forEach { (key, url) ->
            ImageLoader.loadBitmap(context, url) { bitmap ->
                if (bitmap != null) dynamic.setDynamicImage(if (circle) circleOf(bitmap) else bitmap, key)
                if (--left == 0) done(dynamic)
            }
        }
    }

    private fun circleOf(source: Bitmap): Bitmap {
        val size = min(source.width, source.height)
        val out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
                val matrix = android.graphics.Matrix()
                matrix.setTranslate(-(source.width - size) / 2f, -(source.height - size) / 2f)
                setLocalMatrix(matrix)
            }
        }
        Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint)
        return out
    }

    private companion object {
        const val TAG = "UiKitSVGAImageView"
    }
}
