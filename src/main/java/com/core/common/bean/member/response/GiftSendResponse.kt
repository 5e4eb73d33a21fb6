package com.core.common.bean.member.response

import com.core.common.bean.BaseBean

/**
 * 送礼结果.
 */
class GiftSendResponse : BaseBean() {
    var progress_bar_info: GiftProgressBarResponse.ProgressBarInfo? = null
    var continuous_info: ContinuousInfo? = null
    @JvmField
    var is_continuous: Boolean? = null

    fun is_continuous(): Boolean = is_continuous == true

    /**
     * 连击: vision_level picks the combo style, need_vibrate asks for a vibration.
     */
    data class ContinuousInfo(
        var vision_level: Int? = null,
        var need_vibrate: Boolean? = null
    ) : BaseBean()
}
