package com.core.common.bean.msg.response

import com.core.common.bean.BaseBean

/**
 * 代发消息上报的返回: remaining_time is the next poll interval (s), request_page the pages that
 * poll, page_stays the stay seconds to report.
 */
data class InsteadMsgBean(
    var remaining_time: Int? = null,
    var request_page: List<String>? = null,
    var page_stays: List<Int>? = null
) : BaseBean()
