/*
 * Holds account profile data, an auth code, a token and an error message as nullable strings, all
 * null until set.
 */
package com.core.common.bean.login

import com.core.common.bean.BaseBean

class SdkAccountInfo : BaseBean() {
    var errorMsg: String? = null
    var nickname: String? = null
    var authCode: String? = null
    var avatar: String? = null
    var gender: String? = null
    var phone: String? = null
    var id: String? =null
    var token: String? =null
    var birthday: String? =null
}
