/*
 * Carries one moment's text, an optional video, a picture list and like and comment counts. Each
 * media item has a URL and an integer type code.
 */
package com.core.common.bean.member

import com.core.common.bean.BaseBean

data class MomentDetailBean(
    var moment_id: Int = 0,
    val moment_content: String? = null,
    val moment_video: MediaBean? = null,
    val moment_picture_list: ArrayList<MediaBean>? = null,
    var liked_count: Int? = null,
    var comment_count: Int? = null,
    var sex: Int = 0,
) : BaseBean() {
    /**
     * The type defaults to 0 when it is not supplied.
     */
    data class MediaBean(
        val url: String? = null,
        var type: Int = 0,
    ) : BaseBean()
}
