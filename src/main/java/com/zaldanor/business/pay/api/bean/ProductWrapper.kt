/*
 * Data holder whose fields are all nullable and default to null, grouping two product lists with
 * payment flags and action strings; showCustomPay turns the nullable custom-pay flag into a plain
 * Boolean.
 */
package com.zaldanor.business.pay.api.bean

import com.core.common.bean.BaseBean
import com.core.common.bean.member.response.CommonMemberBean

data class ProductWrapper(
    var category: String? = null,
    var first_pay: Boolean? = null,
    var id: Int? = null,
    var coin_count: Int? = null,
    var can_use_custom_pay: Boolean? = null,
    var products: ArrayList<Product>? = null,
    var svip_products: ArrayList<Product>? = null,
    var last_pay_func: String? = null,
    var is_subs: Boolean? = null,
    var discount_desc: String? = null,
    var action: String? = null,
    var next_action: String? = null,
    var before_action: String? = null,
    val coin_seller_list: List<CommonMemberBean>? = null

) : BaseBean() {
    /**
     * Null counts as false, so when can_use_custom_pay is missing this returns false.
     */
    fun showCustomPay(): Boolean {
        return can_use_custom_pay == true
    }
}
