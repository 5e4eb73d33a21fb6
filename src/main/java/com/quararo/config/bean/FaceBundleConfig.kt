package com.quararo.config.bean

import androidx.annotation.Keep

/**
 * 美颜配置; no caller reads its fields.
 */
@Keep
class FaceBundleConfig
