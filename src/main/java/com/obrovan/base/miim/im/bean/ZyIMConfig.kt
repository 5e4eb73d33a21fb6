package com.obrovan.base.miim.im.bean

import com.core.common.bean.BaseBean

/**
 * IM login config: zy_im_config is the connection config JSON, zy_token the IM token.
 */
data class ZyIMConfig(
    var zy_im_config: String? = null,
    var zy_token: String? = null
) : BaseBean()
