// Stand-in for the PictureSelector fork's PictureSelectionModel (com.luck.picture.lib, not served here):
// the picker's options. The stand-in picker hands the choice to the system's picker, so only the media kind
// (openGallery), maxSelectNum, selectionMode (2 = several) and isGif are used; the options for the library's
// own screens (grid, preview, camera, crop, compression, theme, sounds) are accepted and have no effect.
package com.luck.picture.lib

import android.content.Intent
import android.os.Bundle
import com.luck.picture.lib.adapter.OnCustomCameraSelectListener

class PictureSelectionModel internal constructor(private val chooseMode: Int) {

    private var maxSelectNum = 9
    private var selectionMode = 2
    private var isGif = false

    fun maxSelectNum(maxSelectNum: Int) = apply { this.maxSelectNum = maxSelectNum }

    fun selectionMode(selectionMode: Int) = apply { this.selectionMode = selectionMode }

    fun isGif(isGif: Boolean) = apply { this.isGif = isGif }

    fun imageSpanCount(imageSpanCount: Int) = this
    fun previewImage(enable: Boolean) = this
    fun previewVideo(enable: Boolean) = this
    fun enablePreviewAudio(enable: Boolean) = this
    fun isCamera(isCamera: Boolean) = this
    fun setCameraIcRes(resId: Int) = this
    fun setCameraBgColor(color: Int) = this
    fun imageFormat(suffixType: String) = this
    fun isZoomAnim(zoomAnim: Boolean) = this
    fun sizeMultiplier(sizeMultiplier: Float) = this
    fun setOutputCameraPath(outputCameraPath: String) = this
    fun enableCrop(enable: Boolean) = this
    fun compress(isCompress: Boolean) = this
    fun freeStyleCropEnabled(enable: Boolean) = this
    fun circleDimmedLayer(enable: Boolean) = this
    fun showCropFrame(show: Boolean) = this
    fun showCropGrid(show: Boolean) = this
    fun openClickSound(openClickSound: Boolean) = this
    fun previewEggs(previewEggs: Boolean) = this
    fun cropCompressQuality(quality: Int) = this
    fun minimumCompressSize(size: Int) = this
    fun synOrAsy(synOrAsy: Boolean) = this
    fun rotateEnabled(enable: Boolean) = this
    fun scaleEnabled(enable: Boolean) = this
    fun videoMaxSecond(seconds: Int) = this
    fun recordVideoSecond(seconds: Int) = this
    fun isDragFrame(isDragFrame: Boolean) = this
    fun setOnCustomCameraSelectListener(listener: OnCustomCameraSelectListener?) = this
    fun theme(themeStyleId: Int) = this

    /**
     * A picker to embed: bundle carries the fork's flags ("show_title_slide_anim", "is_checked_data_callback"),
     * callback gets (result Intent, isCheckingCallback, isFastSlide) after each pick.
     */
    fun buildPictureFragment(
        bundle: Bundle?,
        callback: (Intent?, Boolean, Boolean) -> Unit
    ): PictureSelectorFragment? {
        val args = Bundle(bundle ?: Bundle())
        args.putInt(PictureSelectorFragment.ARG_CHOOSE_MODE, chooseMode)
        args.putInt(PictureSelectorFragment.ARG_MAX_SELECT_NUM, maxSelectNum)
        args.putInt(PictureSelectorFragment.ARG_SELECTION_MODE, selectionMode)
        args.putBoolean(PictureSelectorFragment.ARG_IS_GIF, isGif)
        return PictureSelectorFragment().also {
            it.arguments = args
            it.callback = callback
        }
    }
}
