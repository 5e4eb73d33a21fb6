package com.quararo.common.data.bean

import com.core.common.bean.BaseBean
import com.core.common.bean.msg.MsgContent

/**
 * A custom IM message whose msg_content drives a gift effect.
 */
class IMCustomMessage : BaseBean() {
    var msg_content: MsgContent? = null
}
