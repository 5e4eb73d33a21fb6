package com.quararo.config.bean

import androidx.annotation.Keep

/**
 * 线路配置; no caller reads its fields.
 */
@Keep
class CheckCdnConfig
