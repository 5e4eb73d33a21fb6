package com.quararo.moment.data

import com.core.common.bean.BaseBean
import com.core.common.bean.member.Member

/** An interaction on one of the member's moments: type "like" by member_info. */
data class MomentNotification(
    var type: String? = null,
    var member_info: Member? = null,
    var moment_id: String? = null,
    var moment_content: String? = null
) : BaseBean()

/** The member's moment notifications, newest first. */
data class MomentNotificationListBean(
    var list: List<MomentNotification>? = null
) : BaseBean()
