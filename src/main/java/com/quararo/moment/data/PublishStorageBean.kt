package com.quararo.moment.data

import com.luck.picture.lib.entity.LocalMedia

/** A moment draft: its text, the picked pictures and the picked video's path. */
data class PublishStorageBean(
    var textContent: String? = null,
    var imageLists: ArrayList<LocalMedia>? = null,
    var videoPath: String? = null
)
