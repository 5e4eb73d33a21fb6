// Stand-in for SVGAPlayer's SVGAImageView (com.opensource.svgaplayer, not served here): an ImageView that
// keeps showing its own drawable (the placeholder). It draws no SVGA frames (the stand-in SVGAParser never
// yields a video item), so startAnimation has nothing to play and reports onFinished at once.
package com.opensource.svgaplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

open class SVGAImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    /** Times to play; 0 or less loops without end. */
    var loops = 0

    /** Whether stopAnimation() drops the video item from the view. */
    var clearsAfterStop = true

    var callback: SVGACallback? = null

    private var videoItem: SVGAVideoEntity? = null
    private var dynamicItem: SVGADynamicEntity? = null

    fun setVideoItem(videoItem: SVGAVideoEntity?) = setVideoItem(videoItem, SVGADynamicEntity())

    fun setVideoItem(videoItem: SVGAVideoEntity?, dynamicItem: SVGADynamicEntity?) {
        this.videoItem = videoItem
        this.dynamicItem = dynamicItem
    }

    fun startAnimation() {
        callback?.onFinished()
    }

    fun stopAnimation(clear: Boolean) {
        if (clear) {
            videoItem = null
            dynamicItem = null
        }
    }

    fun stopAnimation() = stopAnimation(clearsAfterStop)
}
