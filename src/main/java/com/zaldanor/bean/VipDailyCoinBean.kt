package com.zaldanor.bean

import com.core.common.bean.BaseBean

/** The VIP's daily coins just granted (coin) and the VIP kind (sku_type 11 VIP, 12 SVIP). */
data class VipDailyCoinBean(
    var coin: Int? = null,
    var sku_type: Int? = null
) : BaseBean()
