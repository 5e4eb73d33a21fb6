package com.core.im.common.bean

import com.core.common.bean.BaseBean

/**
 * IM 登录结果: the account id, its login token (sig) and the IM app key.
 */
data class ImLoginBean(
    var id: String? = null,
    var sig: String? = null,
    var appKey: String? = null
) : BaseBean()
