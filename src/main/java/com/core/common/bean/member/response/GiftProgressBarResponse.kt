package com.core.common.bean.member.response

import com.core.common.bean.BaseBean

/**
 * 礼物进度条: show tells whether gift_id has a bar.
 */
data class GiftProgressBarResponse(
    var gift_id: Int? = null,
    var show: Boolean? = null,
    var progress_bar_info: ProgressBarInfo? = null
) : BaseBean() {

    /**
     * record_id grows with each new bar; last_seconds is the time left in seconds.
     */
    data class ProgressBarInfo(
        var record_id: Long? = null,
        var is_new_bar: Boolean? = null,
        var send_num: Int? = null,
        var target_num: Int? = null,
        var last_seconds: Long? = null
    ) : BaseBean()
}
