// Stand-in for Alibaba Cloud's device security SDK (net.security.device.api, not served): the members the
// app calls. No licence can be checked here, so initialisation always reports the key refused and no
// session (device token) is ever given out.
package net.security.device.api

import android.content.Context

fun interface SecurityInitListener {
    fun onInitFinish(code: Int)
}

/** A device token: [session] when [code] is SecurityCode.SC_SUCCESS. */
class SecuritySession(@JvmField val code: Int, @JvmField val session: String?)

object SecurityCode {
    const val SC_SUCCESS = 10000
    const val SC_NOT_INIT = 10001
    const val SC_APPKEY_INVALID = 10008
}

class SecurityDevice private constructor() {
    @Volatile
    private var code = SecurityCode.SC_NOT_INIT

    /** Reports the result on another thread, as the SDK does: the key is always refused. */
    fun initWithOptions(context: Context, appKey: String, options: MutableMap<String, String>?, listener: SecurityInitListener?) {
        Thread {
            code = SecurityCode.SC_APPKEY_INVALID
            listener?.onInitFinish(code)
        }.start()
    }

    val session: SecuritySession
        get() = SecuritySession(code, null)

    companion object {
        private val instance = SecurityDevice()

        @JvmStatic
        fun getInstance(): SecurityDevice = instance
    }
}
