package com.garsavo.bean.net

import com.core.common.bean.BaseBean
import com.garsavo.database.bean.ConversationBean

/** A page of conversations from the server; is_over when no more follow. */
data class ConversationListBean(
    var list: List<ConversationBean>? = null,
    var is_over: Boolean? = null
) : BaseBean()
