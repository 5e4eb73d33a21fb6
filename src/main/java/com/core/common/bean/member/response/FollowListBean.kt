/*
 * Response holding the Member entries of member_list, null when absent.
 */
package com.core.common.bean.member.response

import com.core.common.bean.BaseBean
import com.core.common.bean.member.Member

data class FollowListBean(
    var member_list: List<Member>? = null
) : BaseBean()
