// Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib, the fork the app was built with; not
// served here): one picked file. path is a local file; compressPath/isCompressed are set when a compressed
// copy exists (the stand-in picker makes none).
package com.luck.picture.lib.entity

import java.io.Serializable

class LocalMedia : Serializable {
    var path: String? = null
    var mimeType: String? = null
    var compressPath: String? = null
    var isCompressed: Boolean = false
}
