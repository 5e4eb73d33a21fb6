package com.core.common.bean.msg.response

import com.core.common.bean.BaseBean

/**
 * The relation with a chat partner, as MemberRelationBean: type 4/8 I blocked the member, 5 the
 * member blocked me; follow_type 1 and 9 mean followed.
 */
data class RelationBean(
    var type: Int? = null,
    var follow_type: Int? = null
) : BaseBean()
