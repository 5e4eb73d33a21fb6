package ua

import android.content.Context
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * Plays an .svga from the assets in a view, loops times, and tells the caller when it starts and ends.
 * If the file cannot be decoded nothing plays: onStart(false) and onEnd(false) are reported at once.
 */
object SvgaHelper {

    interface Callback {
        fun onStart(playStart: Boolean)
        fun onEnd(playEnd: Boolean)
    }

    @JvmStatic
    fun play(context: Context, assetName: String, view: SVGAImageView?, loops: Int, callback: Callback?) {
        view ?: return
        view.loops = loops
        SVGAParser(context).decodeFromAssets(assetName, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                view.callback = object : SVGACallback {
                    override fun onPause() {}
                    override fun onFinished() {
                        callback?.onEnd(true)
                    }
                    override fun onRepeat() {}
                    override fun onStep(frame: Int, percentage: Double) {}
                }
                view.setVideoItem(videoItem)
                callback?.onStart(true)
                view.startAnimation()
            }

            override fun onError() {
                callback?.onStart(false)
                callback?.onEnd(false)
            }
        })
    }
}
