package image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import scheduler.DelayedRunner
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.WeakHashMap

/**
 * Loads images with the platform only: an http(s) address is downloaded with HttpURLConnection,
 * a content/file/android.resource uri is read through the content resolver, anything else is a
 * file path. Reading and decoding run on a background thread, the result is set on the main thread.
 */
object ImageLoader {
    /** The address each view was last asked to show (main thread only), so a late result for a
     * recycled view is dropped. */
    private val requests = WeakHashMap<ImageView, String>()

    /**
     * [placeholder] shows while loading, [errId] when there is no address or it cannot be loaded.
     * [circle] crops to a circle, [radius] rounds the corners (px); [size] (px) lets a large
     * image be decoded at a reduced size.
     */
    fun load(
        imageView: ImageView?,
        url: String?,
        placeholder: Int = 0,
        circle: Boolean = false,
        radius: Int = 0,
        size: Int = 0,
        errId: Int = placeholder,
        scaleType: ImageView.ScaleType? = null
    ) {
        imageView ?: return
        scaleType?.let { imageView.scaleType = it }
        if (placeholder != 0) imageView.setImageResource(placeholder) else imageView.setImageDrawable(null)
        if (url.isNullOrEmpty()) {
            requests.remove(imageView)
            if (errId != 0) imageView.setImageResource(errId)
            return
        }
        requests[imageView] = url
        decode(imageView.context.applicationContext, url, size, size) { bitmap ->
            if (requests[imageView] == url) {
                requests.remove(imageView)
                when {
                    bitmap == null -> if (errId != 0) imageView.setImageResource(errId)
                    circle || radius > 0 -> imageView.setImageDrawable(
                        RoundedBitmapDrawableFactory.create(imageView.resources, bitmap).apply {
                            if (circle) isCircular = true else cornerRadius = radius.toFloat()
                        })
                    else -> imageView.setImageBitmap(bitmap)
                }
            }
        }
    }

    fun loadImage(
        imageView: ImageView?,
        url: String?,
        placeholder: Int = 0,
        circle: Boolean = false,
        errId: Int = placeholder,
        resizeOverridePx: Int = 0,
        scaleType: ImageView.ScaleType? = null
    ) = load(imageView, url, placeholder, circle, 0, resizeOverridePx, errId, scaleType)

    fun loadAvatar(imageView: ImageView?, url: String?, placeholder: Int = 0, radius: Int = 0) =
        load(imageView, url, placeholder, radius = radius)

    /** Gives the bitmap (null when it cannot be loaded) to [callback] on the main thread. */
    fun loadBitmap(context: Context, url: String?, width: Int = 0, height: Int = 0, callback: (Bitmap?) -> Unit) {
        if (url.isNullOrEmpty()) {
            DelayedRunner.runOnMain { callback(null) }
            return
        }
        decode(context.applicationContext, url, width, height, callback)
    }

    fun load(context: Context, url: String?, callback: (Bitmap?) -> Unit) = loadBitmap(context, url, callback = callback)

    private fun decode(context: Context, url: String, width: Int, height: Int, callback: (Bitmap?) -> Unit) {
        DelayedRunner.execute {
            val bitmap = try {
                decodeBytes(readBytes(context, url), width, height)
            } catch (e: Exception) {
                null
            }
            DelayedRunner.post { callback(bitmap) }
        }
    }

    private fun readBytes(context: Context, url: String): ByteArray = when {
        url.startsWith("http://") || url.startsWith("https://") -> {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.inputStream.use { it.readBytes() }
            } finally {
                connection.disconnect()
            }
        }
        url.contains("://") -> context.contentResolver.openInputStream(Uri.parse(url))!!.use { it.readBytes() }
        else -> File(url).readBytes()
    }

    /** With a requested size, decodes at the largest power-of-two reduction still covering it. */
    private fun decodeBytes(bytes: ByteArray, width: Int, height: Int): Bitmap? {
        val options = BitmapFactory.Options()
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
            var sample = 1
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2
            }
            options.inSampleSize = sample
            options.inJustDecodeBounds = false
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
    }
}
