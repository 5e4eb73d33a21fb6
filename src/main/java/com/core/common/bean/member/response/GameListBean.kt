/*
 * Wraps item, a list of GameBean entries, each with game_id, name and preview_url.
 */
package com.core.common.bean.member.response

import com.core.common.bean.BaseBean

/**
 * 游戏中心列表
 */
data class GameListBean(
    val item: List<GameBean>? = null
) : BaseBean() {

    /**
     * PartyRoomGameBannerView shows each entry's preview_url and uses its name as the content
     * description.
     */
    data class GameBean(
        val game_id: String? = null,
        val name: String? = null,
        val preview_url: String? = null
    ) : BaseBean()
}
