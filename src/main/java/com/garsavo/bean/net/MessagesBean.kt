package com.garsavo.bean.net

import com.core.common.bean.BaseBean
import com.garsavo.database.bean.MsgBean

/** A page of chat messages from the server; is_over when no more follow. */
data class MessagesBean(
    var list: List<MsgBean>? = null,
    var is_over: Boolean? = null
) : BaseBean()
