package com.quararo.config.bean

import androidx.annotation.Keep

/**
 * 事件上报配置; no caller reads its fields.
 */
@Keep
class EventReportConfig
