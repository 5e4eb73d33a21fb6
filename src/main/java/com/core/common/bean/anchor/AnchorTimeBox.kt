package com.core.common.bean.anchor

import com.core.common.bean.BaseBean

/**
 * 主播时长宝箱: durations in seconds; reward_type 1 is the live-time reward, else online time.
 */
data class AnchorTimeBox(
    var reward_id: String? = null,
    var reward_type: Int? = null,
    var reward_duration: Int? = null,
    var current_duration: Int? = null,
    var reward_desc: String? = null
) : BaseBean()
