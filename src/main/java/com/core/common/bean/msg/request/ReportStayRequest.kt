/*
 * Request naming member_id and a page number, with page 0 by default.
 */
package com.core.common.bean.msg.request

import com.core.common.bean.BaseBean

data class ReportStayRequest(
    var member_id: String? = null,
    var page: Int = 0
) : BaseBean()
