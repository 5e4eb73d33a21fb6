package yp

/** Told when a message sync that was started with it has ended. */
fun interface SyncScope {
    fun end()
}
