package com.garsavo.bean

import com.core.common.bean.BaseBean

/** Why a message was not sent: the server's error code and text (-1: no answer). */
class SendMsgError(
    var code: Int = 0,
    var error: String? = null
) : BaseBean()
