package com.quararo.moment.data

import com.core.common.bean.BaseBean

/** A page of moments; is_over: no page after this one. */
data class MomentListBean(
    var list: List<MomentListItem>? = null,
    var is_over: Boolean? = null
) : BaseBean()
