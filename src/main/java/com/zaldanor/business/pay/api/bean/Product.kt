package com.zaldanor.business.pay.api.bean

import com.core.common.bean.BaseBean

/**
 * One purchasable SKU (sku is its store product id). Google prices are shown when present, the currency prices otherwise.
 * present_map holds the gifts of the SKU by kind ("coin", "exp_card", "vip").
 */
data class Product(
    var sku: String? = null,
    var sku_count: Int? = null,
    var googlePrice: String? = null,
    var googleInitPrice: String? = null,
    var currency_price: String? = null,
    var currency_origin_price: String? = null,
    var desc: String? = null,
    var limit_desc: String? = null,
    var reach_limit: Boolean? = null,
    var present_map: Map<String, String>? = null,
    var default: Boolean? = null,
    var pay_method_discount_desc: String? = null
) : BaseBean()
