package t9

import storage.PrefStore

/**
 * Location is asked for at most once every [INTERVAL_MS]: asking again sooner would only annoy a
 * member who said no.
 */
object LocationPermissionPolicy {
    private const val KEY = "location_permission_asked_at"
    private const val INTERVAL_MS = 48L * 3600 * 1000

    /** Whether location may be asked for now; a yes counts as asking. */
    fun canRequest(): Boolean {
        val now = System.currentTimeMillis()
        val last = PrefStore.get().getString(KEY, "0").toLongOrNull() ?: 0L
        if (now - last < INTERVAL_MS) return false
        PrefStore.get().putString(KEY, now.toString())
        return true
    }
}
