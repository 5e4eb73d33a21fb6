/*
 * Holds a chat's ids and replay and payment status; pos defaults to 0, everything else to null.
 */
package com.core.common.bean.live

import com.core.common.bean.BaseBean

data class ChatInfo(
    var have_replay: Boolean? = null,
    var paid_list_status: Int? = null,
    var conversation_id: String? = null,
    var chatId: String? = null,
    var pos: Int = 0,
    var targetId: String? = null
) : BaseBean()
