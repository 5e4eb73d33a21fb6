package com.garsavo.bean

import com.core.common.bean.BaseBean

/**
 * 推送消息: extend_data is the JSON payload of content_type (e.g. "VideoCall").
 */
data class PushMsg(
    var content_type: String? = null,
    var desc: String? = null,
    var extend_data: String? = null
) : BaseBean()
