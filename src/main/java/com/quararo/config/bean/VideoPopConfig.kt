package com.quararo.config.bean

import androidx.annotation.Keep

/**
 * 视频弹窗配置, both values in seconds.
 */
@Keep
class VideoPopConfig(
    var check_anchor_status_interval: Int? = null, // 弹窗检测主播状态的间隔
    var video_pop_show_duration: Int? = null, // 弹窗显示时长
)
