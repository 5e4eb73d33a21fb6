/*
 * Serializes objects to JSON with one shared Gson and parses JSON back, turning any parse failure
 * into null instead of an exception. The parse, convertToBean, parseType and fromJsonType entry
 * points only delegate to the two fromJson overloads.
 */
package v3

import com.google.gson.Gson
import org.json.JSONObject
import java.lang.reflect.Type

/** JSON over Gson. Parsing gives null for null, empty or malformed text. */
object ObjectDumper {
    private val gson = Gson()

    /**
     * Returns the object itself, for callers that reach it through a property.
     */
    val dumper: ObjectDumper
        get() = this

    fun dump(obj: Any?): String = gson.toJson(obj)

    fun <T> fromJson(json: String?, clazz: Class<T>): T? =
        try {
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            null
        }

    fun <T> fromJson(json: String?, type: Type): T? =
        try {
            gson.fromJson<T>(json, type)
        } catch (e: Exception) {
            null
        }

    fun <T> parse(json: String?, clazz: Class<T>): T? = fromJson(json, clazz)
    fun <T> convertToBean(json: String?, clazz: Class<T>): T? = fromJson(json, clazz)
    fun <T> parseType(json: String?, type: Type): T? = fromJson(json, type)
    fun fromJsonType(json: String?, type: Type): Any? = fromJson<Any>(json, type)

    fun toJsonObject(json: String?): JSONObject? =
        try {
            JSONObject(json)
        } catch (e: Exception) {
            null
        }
}
