// Stand-in for uCrop (com.yalantis.ucrop.UCrop, PictureSelector's crop module; not served here).
// start(activity) opens the system's crop screen ("com.android.camera.action.CROP") for the source with
// the aspect ratio and result size asked for, writing to the destination; the result comes back to the
// activity's onActivityResult with REQUEST_CROP. Android 7+ refuses file:// Uris in such intents
// (FileUriExposedException), so give content:// Uris there. Options style uCrop's own screen (colours,
// grid, frame, controls, quality) and have no effect on the system one.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment

class UCrop private constructor(private val source: Uri, private val destination: Uri) {

    private var aspectX = 0f
    private var aspectY = 0f
    private var maxWidth = 0
    private var maxHeight = 0

    fun withAspectRatio(x: Float, y: Float) = apply {
        aspectX = x
        aspectY = y
    }

    fun withMaxResultSize(width: Int, height: Int) = apply {
        maxWidth = width
        maxHeight = height
    }

    fun withOptions(options: Options) = this

    fun start(activity: Activity) = start(activity, REQUEST_CROP)

    fun start(activity: Activity, requestCode: Int) {
        @Suppress("DEPRECATION")
        activity.startActivityForResult(intent(), requestCode)
    }

    /** As uCrop's start(Context, Fragment): the result comes back to the fragment's onActivityResult. */
    fun start(context: Context, fragment: Fragment, requestCode: Int = REQUEST_CROP) {
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(intent(), requestCode)
    }

    private fun intent(): Intent {
        val intent = Intent("com.android.camera.action.CROP")
            .setDataAndType(source, "image/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            .putExtra("crop", "true")
            .putExtra(MediaStore.EXTRA_OUTPUT, destination)
        if (aspectX > 0 && aspectY > 0) {
            intent.putExtra("aspectX", aspectX.toInt()).putExtra("aspectY", aspectY.toInt())
        }
        if (maxWidth > 0 && maxHeight > 0) {
            intent.putExtra("outputX", maxWidth).putExtra("outputY", maxHeight)
        }
        return intent
    }

    class Options {
        fun setToolbarColor(color: Int) {}
        fun setStatusBarColor(color: Int) {}
        fun setToolbarWidgetColor(color: Int) {}
        fun setCircleDimmedLayer(enabled: Boolean) {}
        fun setShowCropFrame(show: Boolean) {}
        fun setShowCropGrid(show: Boolean) {}
        fun setCompressionQuality(quality: Int) {}
        fun setHideBottomControls(hide: Boolean) {}
        fun setFreeStyleCropEnabled(enabled: Boolean) {}
    }

    companion object {
        const val REQUEST_CROP = 69

        @JvmStatic
        fun of(source: Uri, destination: Uri) = UCrop(source, destination)
    }
}
