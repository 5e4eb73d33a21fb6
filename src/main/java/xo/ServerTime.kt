package xo

/**
 * The IM server's clock as the device sees it: the device clock plus the offset the last sign-in
 * learnt (0 until then).
 */
object ServerTime {
    @Volatile
    private var offset = 0L

    fun start() {
        offset = 0L
    }

    fun update(serverMillis: Long) {
        offset = serverMillis - System.currentTimeMillis()
    }

    fun now(): Long = System.currentTimeMillis() + offset
}
