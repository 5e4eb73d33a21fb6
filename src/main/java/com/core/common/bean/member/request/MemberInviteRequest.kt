/*
 * Request carrying one invite_id string, null until set.
 */
package com.core.common.bean.member.request

import com.core.common.bean.BaseBean

data class MemberInviteRequest(
    var invite_id: String? = null
) : BaseBean()
