package download

import java.util.concurrent.atomic.AtomicInteger

/** One file download: how far it got, how fast, and a way to stop it. */
class DownloadTask(val url: String) {
    val id: Int = nextId.incrementAndGet()

    @Volatile
    private var soFar = 0
    private val startedAt = System.currentTimeMillis()

    @Volatile
    var paused = false
        private set

    fun getSoFarBytes(): Int = soFar

    internal fun setSoFarBytes(bytes: Int) {
        soFar = bytes
    }

    /** Average speed so far, in KB/s. */
    fun getSpeed(): Int {
        val ms = (System.currentTimeMillis() - startedAt).coerceAtLeast(1)
        return (soFar / ms).toInt()
    }

    fun pause() {
        paused = true
    }

    private companion object {
        val nextId = AtomicInteger()
    }
}
