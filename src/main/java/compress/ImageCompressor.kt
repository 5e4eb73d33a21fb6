package compress

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream

/**
 * Shrinks a photo before upload: images at or under ignoreBy KB are kept as they are; larger ones are
 * decoded at the largest power-of-two reduction that keeps the short side at least 1080 px and saved
 * as JPEG (quality 80) in the cache folder. Runs off the main thread; the listener hears back on it.
 */
class ImageCompressor private constructor(private val context: Context) {
    private var path: String? = null
    private var ignoreKb = 100
    private var listener: OnCompressListener? = null

    fun load(path: String?) = apply { this.path = path }

    fun ignoreBy(kb: Int) = apply { ignoreKb = kb }

    fun setCompressListener(listener: OnCompressListener?) = apply { this.listener = listener }

    fun launch() {
        val source = path
        val main = Handler(Looper.getMainLooper())
        listener?.onStart()
        Thread {
            try {
                val result = compress(source)
                main.post { listener?.onSuccess(source, result) }
            } catch (e: Throwable) {
                main.post { listener?.onError(source, e) }
            }
        }.start()
    }

    private fun compress(source: String?): File {
        val file = File(source ?: throw IllegalArgumentException("no image"))
        if (!file.exists()) throw IllegalArgumentException("no image at $source")
        if (file.length() <= ignoreKb * 1024L) return file
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        var sample = 1
        while (minOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= 1080) sample *= 2
        val bitmap = BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IllegalArgumentException("not an image: $source")
        val out = File(context.cacheDir, "compress_${System.currentTimeMillis()}.jpg")
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        bitmap.recycle()
        return out
    }

    companion object {
        fun with(context: Context) = ImageCompressor(context)
    }
}
