package cache

/**
 * Holds one lazily created value: the first getOrCreate runs create and keeps its result, later
 * calls return it. Until then the value is the initial one.
 */
class Cache<T>(initial: T) {
    @Volatile
    private var value: T = initial
    @Volatile
    private var created = false

    fun getOrCreate(create: () -> T): T {
        if (!created) {
            synchronized(this) {
                if (!created) {
                    value = create()
                    created = true
                }
            }
        }
        return value
    }
}
