package com.core.common.bean.member

import com.core.common.bean.BaseBean

/**
 * 在线状态: statusValue is "online", "busy", "active"; anything else (or null) counts as offline.
 */
data class OnlineStatus(
    var statusValue: String? = null
) : BaseBean()
