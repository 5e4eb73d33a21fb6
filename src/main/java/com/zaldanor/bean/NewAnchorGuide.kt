/*
 * Data bean of seven boolean flags, each false unless set, extending BaseBean.
 */
package com.zaldanor.bean

import com.core.common.bean.BaseBean

data class NewAnchorGuide(
    var video_match: Boolean = false,
    var mine: Boolean = false,
    var paid_user_list: Boolean = false,
    var msg_list: Boolean = false,
    var video_history: Boolean = false,
    var anchor_task: Boolean = false,
    var daily_task: Boolean = false
) : BaseBean()
