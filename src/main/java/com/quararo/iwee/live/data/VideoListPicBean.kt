package com.quararo.iwee.live.data

import com.core.common.bean.BaseBean

/** A picture of an anchor's video card. */
data class VideoListPicBean(
    val url: String? = null
) : BaseBean()
