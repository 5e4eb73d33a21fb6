package jp

import com.google.gson.Gson

object JsonUtil {
    private val gson = Gson()

    /** Null for null or unreadable JSON. */
    fun <T> fromJson(json: String?, clazz: Class<T>): T? = try {
        gson.fromJson(json, clazz)
    } catch (e: Exception) {
        null
    }
}
