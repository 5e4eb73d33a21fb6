package com.quararo.iwee.live.data

import com.core.common.bean.BaseBean

/** The call prices of random matching. */
data class LiveRule(
    val live_rule: Rule? = null
) : BaseBean() {
    /** Coins per minute of a matched call with a female / male member. */
    data class Rule(
        val match_female: Int? = null,
        val match_male: Int? = null
    ) : BaseBean()
}
