// Stand-in for SVGAPlayer's SVGADynamicEntity (com.opensource.svgaplayer, not served here): images that
// replace the animation's own images by key. The stand-in draws no SVGA frames, so they are only kept.
package com.opensource.svgaplayer

import android.graphics.Bitmap

class SVGADynamicEntity {

    internal val dynamicImage = HashMap<String, Bitmap>()

    fun setDynamicImage(bitmap: Bitmap, forKey: String) {
        dynamicImage[forKey] = bitmap
    }
}
