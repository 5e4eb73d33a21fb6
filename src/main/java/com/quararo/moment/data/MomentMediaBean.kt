package com.quararo.moment.data

import android.net.Uri

/**
 * A picture or video of a moment: type 1 a picture, 2 a video; img a remote address (list cards),
 * uri a local file (the publish page).
 */
data class MomentMediaBean(
    var type: Int = 1,
    var uri: Uri? = null,
    var img: String? = null,
    var width: Int? = null,
    var height: Int? = null
)
