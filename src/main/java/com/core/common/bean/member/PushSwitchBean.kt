package com.core.common.bean.member

import com.core.common.bean.BaseBean

/**
 * 推送开关; a null switch is left unchanged when sent.
 */
data class PushSwitchBean(
    var friend_online: Boolean? = null,
    var video_call: Boolean? = null
) : BaseBean()
