package com.core.common.bean.member

import com.core.common.bean.BaseBean

/**
 * 语音签名
 */
data class AudioSign(
    var url: String? = null
) : BaseBean()
