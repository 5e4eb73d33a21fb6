package app.token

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
}
