package com.zaldanor.risky

import com.core.common.bean.BaseBean

/** The risk service's id of this device (sent back as the "umid" header). */
data class UmIdBean(var umid: String? = null) : BaseBean()
