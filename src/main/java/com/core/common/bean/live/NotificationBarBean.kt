package com.core.common.bean.live

import com.core.common.bean.BaseBean

/**
 * 常驻通知栏: style_type "Online" shows the online bar with avatar; coin, video_card and free_card
 * are the unused balances the bar reminds of.
 */
data class NotificationBarBean(
    var style_type: String? = null,
    var avatar: String? = null,
    var coin: Int? = null,
    var video_card: Int? = null,
    var free_card: Int? = null
) : BaseBean()
