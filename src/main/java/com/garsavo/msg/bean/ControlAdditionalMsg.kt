package com.garsavo.msg.bean

import com.core.common.bean.BaseBean

/**
 * Control command that updates the additional data of message msgId.
 */
data class ControlAdditionalMsg(
    var msgId: String? = null
) : BaseBean()
