package sysprop

import logging.Logger

/** Reads the system properties (android.os.SystemProperties, hidden from apps, through reflection). */
class SystemProperties {
    /** The property [key], or [default] when it is unset or cannot be read. */
    fun get(key: String, default: String): String = try {
        val value = Class.forName("android.os.SystemProperties")
            .getMethod("get", String::class.java, String::class.java)
            .invoke(null, key, default) as? String
        value ?: default
    } catch (e: Exception) {
        Logger.w("SystemProperties", "get :: $key ${e.message}")
        default
    }
}
