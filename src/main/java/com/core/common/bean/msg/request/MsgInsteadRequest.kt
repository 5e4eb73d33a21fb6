package com.core.common.bean.msg.request

import com.core.common.bean.BaseBean

/**
 * 代发消息触发上报: source e.g. "InsteadSourceClickTab"/"InsteadSourcePageStay", page the screen,
 * source_id the locally stored id, stay_time the time stayed on the page.
 */
data class MsgInsteadRequest(
    var source: String? = null,
    var page: String? = null,
    var source_id: String? = null,
    var stay_time: Int? = null
) : BaseBean()
