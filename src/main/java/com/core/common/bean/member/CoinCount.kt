package com.core.common.bean.member

import com.core.common.bean.BaseBean

/**
 * 资产数量: coin balance, video_card_count and random_match_card as numeric strings.
 */
data class CoinCount(
    var coin: Long? = null,
    var video_card_count: String? = null,
    var random_match_card: String? = null
) : BaseBean()
