package com.core.common.bean.member

import com.core.common.bean.BaseBean

/**
 * 与对方的关系: type 4/8 I blocked the member, 5 the member blocked me; follow_type 1 and 9 mean
 * followed.
 */
data class MemberRelationBean(
    var type: Int? = null,
    var follow_type: Int? = null
) : BaseBean()
