package service

import tracking.EventTracker
import tracking.TrackService
import java.util.concurrent.ConcurrentHashMap

/**
 * Finds the app-wide services by type. The analytics service ([EventTracker], the
 * [TrackService]) is registered from the start; get() answers for any type the registered
 * service is an instance of, and null when none is.
 */
object ServiceLocator {

    private val services = ConcurrentHashMap<Class<*>, Any>()

    init {
        register(TrackService::class.java, EventTracker)
    }

    fun <T : Any> register(type: Class<T>, service: T) {
        services[type] = service
    }

    fun <T> get(type: Class<T>): T? {
        val service = services[type] ?: services.values.firstOrNull { type.isInstance(it) }
        return type.cast(service)
    }
}
