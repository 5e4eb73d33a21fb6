package com.core.common.bean.member.response

import com.core.common.bean.BaseBean

/**
 * 派对房榜单信息
 */
class PartyRoomRankBean : BaseBean() {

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
