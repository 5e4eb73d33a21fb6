package com.quararo.config.bean

import androidx.annotation.Keep

/**
 * 主播在线状态心跳配置
 */
@Keep
class OnlineStatusConfig(
    var video_list_online_interval: Int? = null, // 视频列表刷新在线状态的间隔(秒)
)
