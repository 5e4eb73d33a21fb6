// Stand-in for the PictureSelector fork's OnCustomCameraSelectListener (com.luck.picture.lib, not served
// here): asked when the camera entry is chosen. The stand-in picker offers no camera entry, so it is never asked.
package com.luck.picture.lib.adapter

import android.content.Context

interface OnCustomCameraSelectListener {
    fun onCameraSelect(context: Context): Boolean
}
