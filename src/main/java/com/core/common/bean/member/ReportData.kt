package com.core.common.bean.member

import com.core.common.bean.BaseBean

/**
 * 举报类型; subs holds the second-level types.
 */
data class ReportData(
    var cid: String? = null,
    var title: String? = null,
    var subs: ArrayList<ReportData>? = null
) : BaseBean()
