package com.core.common.bean.member

import com.core.common.bean.BaseBean

/**
 * 爱情宣言
 */
data class Love(
    var pledge: String? = null
) : BaseBean()
