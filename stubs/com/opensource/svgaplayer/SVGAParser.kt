// Stand-in for SVGAPlayer's SVGAParser (com.opensource.svgaplayer, not served here). It cannot decode
// .svga files (no SVGA decoder is available), so every decode reports ParseCompletion.onError.
package com.opensource.svgaplayer

import android.content.Context
import android.util.Log
import java.io.InputStream

class SVGAParser(private val context: Context?) {

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    fun decodeFromAssets(name: String, callback: ParseCompletion?) {
        Log.w(TAG, "cannot decode SVGA asset $name: no SVGA decoder in this build")
        callback?.onError()
    }

    fun decodeFromInputStream(
        inputStream: InputStream,
        cacheKey: String,
        callback: ParseCompletion?,
        closeInputStream: Boolean = false
    ) {
        if (closeInputStream) inputStream.close()
        Log.w(TAG, "cannot decode SVGA $cacheKey: no SVGA decoder in this build")
        callback?.onError()
    }

    private companion object {
        const val TAG = "SVGAParser"
    }
}
