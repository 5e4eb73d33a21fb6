package com.core.common.bean.live

import com.core.common.bean.BaseBean
import com.core.common.bean.member.PartyInfo

/**
 * 主播状态: online_status 1 online, 4 busy; free == 1 means a free card can be used.
 */
data class LiveAnchorStatus(
    var member_uid: String? = null,
    var online_status: Int? = null,
    var price: Int? = null,
    var free: Int? = null,
    var item_type: String? = null,
    var show_live: Int? = null,
    var party_info: PartyInfo? = null
) : BaseBean()
