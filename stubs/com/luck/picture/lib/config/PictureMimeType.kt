// Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib, not served here): the media kinds
// a gallery can offer.
package com.luck.picture.lib.config

object PictureMimeType {
    @JvmStatic
    fun ofAll() = 0

    @JvmStatic
    fun ofImage() = 1

    @JvmStatic
    fun ofVideo() = 2

    @JvmStatic
    fun isVideo(mimeType: String?) = mimeType?.startsWith("video") == true
}
