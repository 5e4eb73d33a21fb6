package com.member.bean

import com.core.common.bean.BaseBean

/**
 * 验证码登录: sign is the signature of area_code + phone.
 */
data class SubmitCaptchaRequest(
    var login_type: Int? = null,
    var token: String? = null,
    var sign: String? = null,
    var area_code: String? = null,
    var code: String? = null,
    var extra: String? = null
) : BaseBean()
