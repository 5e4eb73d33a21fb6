/*
 * A list of video member items plus an is_over flag, both defaulting to null.
 */
package com.quararo.iwee.live.data

import com.core.common.bean.BaseBean

data class VideoListBean(
    val is_over: Boolean? =null,
    val member_list: ArrayList<VideoListItem>? =null,
):BaseBean()
