package app.token

import com.core.common.utils.AppContextHolder

interface TokenProvider {
    fun getToken(): String
    fun requireToken(timeout: Long, source: String): String
    fun setListener(listener: SdkListener)
    fun initialize(args: Map<String, String>)

    /**
     * Same as calling initialize with an empty argument map.
     */
    fun initialize() {
        initialize(emptyMap())
    }

    companion object {
        private val provider: TokenProvider by lazy { TokenClient(AppContextHolder.getContext(), DeviceConfig()) }

        /** The app's device-token provider (the Alibaba security SDK with the app's settings). */
        fun get(): TokenProvider = provider
    }
}
