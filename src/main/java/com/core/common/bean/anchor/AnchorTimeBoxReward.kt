package com.core.common.bean.anchor

import com.core.common.bean.BaseBean

/**
 * 宝箱领取结果; next_reward is the next box, null when there is none.
 */
data class AnchorTimeBoxReward(
    var reward_img: String? = null,
    var next_reward: AnchorTimeBox? = null
) : BaseBean()
