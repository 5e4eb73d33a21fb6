// Stand-in for the PictureSelector fork's UCropMulti (com.luck.picture.lib.ucrop, not served here), the
// crop screen for several images. The stand-in crops the source image only, through the system crop
// screen (see com.yalantis.ucrop.UCrop); the result comes back with REQUEST_MULTI_CROP. Options (colours,
// gestures, the list of further images) style the library's own screen and have no effect here.
package com.luck.picture.lib.ucrop

import android.app.Activity
import android.net.Uri
import com.yalantis.ucrop.UCrop

class UCropMulti private constructor(source: Uri, destination: Uri) {

    private val crop = UCrop.of(source, destination)

    fun withAspectRatio(x: Float, y: Float) = apply { crop.withAspectRatio(x, y) }

    fun withMaxResultSize(width: Int, height: Int) = apply { crop.withMaxResultSize(width, height) }

    fun withOptions(options: Options) = this

    fun start(activity: Activity) = crop.start(activity, REQUEST_MULTI_CROP)

    class Options {
        fun setToolbarColor(color: Int) {}
        fun setStatusBarColor(color: Int) {}
        fun setToolbarWidgetColor(color: Int) {}
        fun setCircleDimmedLayer(enabled: Boolean) {}
        fun setShowCropFrame(show: Boolean) {}
        fun setDragFrameEnabled(enabled: Boolean) {}
        fun setShowCropGrid(show: Boolean) {}
        fun setScaleEnabled(enabled: Boolean) {}
        fun setRotateEnabled(enabled: Boolean) {}
        fun setHideBottomControls(hide: Boolean) {}
        fun setFreeStyleCropEnabled(enabled: Boolean) {}
        fun setCompressionQuality(quality: Int) {}
        fun setCutListData(list: ArrayList<String>?) {}
    }

    companion object {
        const val REQUEST_MULTI_CROP = 609

        @JvmStatic
        fun of(source: Uri, destination: Uri) = UCropMulti(source, destination)
    }
}
