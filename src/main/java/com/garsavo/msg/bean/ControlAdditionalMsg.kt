package com.garsavo.msg.bean

import com.core.common.bean.BaseBean

/**
 * Control command that updates the additional data of message msgId (additional replaces it).
 */
data class ControlAdditionalMsg(
    var msgId: String? = null,
    var additional: Map<String, Any?>? = null
) : BaseBean()
