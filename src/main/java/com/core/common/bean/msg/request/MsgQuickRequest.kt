package com.core.common.bean.msg.request

import com.core.common.bean.BaseBean

/** One of the member's own quick messages: id 0 for a new one (create), its id to update or remove. */
data class MsgQuickRequest(
    var id: Int = 0,
    var content: String? = null
) : BaseBean()
