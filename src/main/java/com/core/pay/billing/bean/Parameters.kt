package com.core.pay.billing.bean

import com.core.common.bean.BaseBean

/**
 * An input field of a pay method: key is the hint, value the prefilled text.
 */
data class Parameters(
    var key: String? = null,
    var value: String? = null
) : BaseBean()
