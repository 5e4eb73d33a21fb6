package com.zaldanor.bean

import com.core.common.bean.BaseBean
import com.core.common.bean.member.Member

/**
 * extend_data of a "VideoCall" push; a non-zero status means the call is no longer waiting.
 */
data class VideoPushBean(
    var status: Int? = null,
    var member_info: Member? = null
) : BaseBean()
