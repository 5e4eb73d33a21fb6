/*
 * Request carrying interests as a list of strings, null when unset.
 */
package com.core.common.bean.member.request

import com.core.common.bean.BaseBean

data class MemberTagsRequest(
    var interests: ArrayList<String>? = null
) : BaseBean()
