package com.garsavo.msg.bean

import com.core.common.bean.BaseBean
import com.garsavo.database.bean.MsgBean

/**
 * A message handed to the chat screen; data is the stored message.
 */
class MsgBeanImpl(
    var data: MsgBean? = null
) : BaseBean()
