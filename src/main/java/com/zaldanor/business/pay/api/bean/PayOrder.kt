package com.zaldanor.business.pay.api.bean

import com.core.common.bean.BaseBean

/**
 * An order the server opened for a product: product_id is the store's product id, pay_url the
 * checkout page of a non-Google pay method.
 */
data class PayOrder(
    var order_id: String? = null,
    var product_id: String? = null,
    var pay_url: String? = null
) : BaseBean()
