package com.zaldanor.business.pay.api.bean

import com.core.common.bean.BaseBean

/**
 * 支付方式: image is an icon URL, or "google_play" for the bundled Google Play icon.
 */
data class PayFunc(
    var pay_func: String? = null,
    var name: String? = null,
    var image: String? = null,
    var default: Boolean = false
) : BaseBean() {

    val isGooglePlay: Boolean
        get() = pay_func == "google_play"
}
