package com.zaldanor.bean

import com.core.common.bean.BaseBean

/** status 1: the app's windows are secure (no screenshots or recording); anything else: not. */
data class FlagSecureBean(
    var status: Int? = null
) : BaseBean()
