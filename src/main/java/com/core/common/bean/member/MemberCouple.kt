package com.core.common.bean.member

import com.core.common.bean.BaseBean

/**
 * CP 关系: relieve_seconds_limit in seconds, relieve_compensation in coins.
 */
data class MemberCouple(
    var member_couple_id: Int? = null,
    var couple_name: String? = null,
    var relieve_seconds_limit: Int? = null,
    var relieve_compensation: Int? = null
) : BaseBean()
