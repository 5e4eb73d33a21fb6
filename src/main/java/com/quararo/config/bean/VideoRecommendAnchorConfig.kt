package com.quararo.config.bean

import androidx.annotation.Keep

/**
 * 房间推荐用户配置; no caller reads its fields.
 */
@Keep
class VideoRecommendAnchorConfig
