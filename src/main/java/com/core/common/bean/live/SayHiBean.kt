package com.core.common.bean.live

import com.core.common.bean.BaseBean

/**
 *    desc   : 打招呼
 */
data class SayHiBean(
    var conversation_id: String? = null,
    var status: Int? = null
) : BaseBean()
