/*
 * Holds the visitor_list members and an is_over flag; both are null when absent.
 */
package com.core.common.bean.member.response

import com.core.common.bean.BaseBean
import com.core.common.bean.member.Member

data class VisitorListBean(
    var visitor_list: List<Member>? = null,
    var is_over: Boolean? = null
) : BaseBean()
