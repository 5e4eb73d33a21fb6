package com.core.common.bean.live

import com.core.common.bean.BaseBean
import com.core.common.bean.member.SignDataItem

/**
 * 每日签到/VIP 每日金币弹窗数据. sign.date is the time (ms) of the last sign-in, stored locally.
 */
data class DailyDialogBean(
    var list: List<SignDataItem>? = null,
    var sign: Sign? = null
) : BaseBean() {

    data class Sign(
        var date: Long? = null
    ) : BaseBean()
}
