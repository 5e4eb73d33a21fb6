/*
 * Every field is nullable with a null default, so anything absent from the answer stays null; each
 * Box groups one tab's gifts and flags.
 */
package com.business.gift.panel.bean

import com.core.common.bean.BaseBean
import com.core.common.bean.gift.Gift

/**
 * 礼物面板: the gift boxes (tabs) and the backpack gifts.
 */
data class GiftResponse(
    var boxes: MutableList<Box>? = null,
    var package_gifts: MutableList<Gift>? = null
) : BaseBean() {

    data class Box(
        var id: String? = null,
        var name: String? = null,
        var is_lucky: Boolean? = null,
        var is_backpack: Boolean? = null,
        var gifts: List<Gift>? = null
    ) : BaseBean()
}
