package com.quararo.config.bean

import androidx.annotation.Keep

/**
 * 进入视频聊天推荐主播配置; no caller reads its fields.
 */
@Keep
class EnterHomeShowVideo
