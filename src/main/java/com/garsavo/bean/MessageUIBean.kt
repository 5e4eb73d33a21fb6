package com.garsavo.bean

import com.core.common.bean.BaseBean
import com.garsavo.database.bean.MsgBean

/**
 * One row of the chat list: itemType picks the view holder, dateTime (ms) is shown when showTime.
 */
data class MessageUIBean(
    var itemType: Int = 0,
    var userId: String? = null,
    var headUrl: String? = null,
    var showTime: Boolean = false,
    var dateTime: Long = 0,
    var rawMsg: MsgBean? = null
) : BaseBean()
