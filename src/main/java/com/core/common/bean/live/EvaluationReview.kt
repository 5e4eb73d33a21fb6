package com.core.common.bean.live

import com.core.common.bean.BaseBean

/**
 * 通话评价开关: switch "on" shows the evaluation dialog.
 */
data class EvaluationReview(
    var switch: String? = null
) : BaseBean()
