package com.obrovan.base.miim.im.constant

/** What one ZY IM sign-in starts with: the account, its token, the app's IM key and the server's IM config (JSON). */
class Config {
    var isDebug: Boolean = false
    var appkeyId: String? = null
    var codeTag: String? = null
    var xlogKey: String? = null
    var token: String? = null
    var uid: String? = null
    var name: String? = null
    var imConfig: String? = null
    var deviceId: String? = null
}
