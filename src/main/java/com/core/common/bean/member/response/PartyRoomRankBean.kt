package com.core.common.bean.member.response

import com.core.common.bean.BaseBean

/**
 * 派对房榜单信息: the member's place on the gift rank (0: not ranked) and the gifts received, one
 * entry a gift.
 */
data class PartyRoomRankBean(
    val rank: Int = 0,
    val gifts: List<GiftConsumeBean>? = null
) : BaseBean() {

    /**
     * 礼物消费: consume is the spent amount, price/count the gift price and number.
     */
    data class GiftConsumeBean(
        val icon_url: String? = null,
        val consume: Int? = null,
        val price: Int? = null,
        val count: Int? = null
    ) : BaseBean()
}
