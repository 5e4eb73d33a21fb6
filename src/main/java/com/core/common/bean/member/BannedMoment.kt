package com.core.common.bean.member

import com.core.common.bean.BaseBean

/**
 * 动态禁言: banned_hour -1 is permanent; unbanned_time in epoch seconds; banned_num how many times
 * the member was banned (0: never).
 */
data class BannedMoment(
    var title: String = "",
    var body: String = "",
    var button_content: String = "",
    var extra: String = "",
    var banned_hour: Long? = null,
    var unbanned_time: Long = 0,
    var banned_num: Int = 0
) : BaseBean()
