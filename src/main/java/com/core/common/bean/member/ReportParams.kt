package com.core.common.bean.member

import com.core.common.bean.BaseBean

/**
 * 举报参数, filled step by step: the first type on creation, the second type when picked.
 */
data class ReportParams(
    var targetId: String? = null,
    var reportSource: String? = null,
    var reportSourceId: String? = null,
    var typeFirstTitle: String? = null,
    var typeFirstId: String? = null,
    var typeSecondTitle: String? = null,
    var typeSecondId: String? = null
) : BaseBean()
