package tracking

/**
 * One analytics event: its name and the properties sent with it. Sent through a [TrackService]
 * (ServiceLocator.get(TrackService::class.java)?.track(event)). A null value is kept as null.
 */
open class TrackEvent(val name: String) {

    val properties: LinkedHashMap<String, Any?> = LinkedHashMap()

    fun put(key: String, value: Any?): TrackEvent {
        properties[key] = value
        return this
    }

    fun putString(key: String, value: String?): TrackEvent = put(key, value)

    fun putInt(key: String, value: Int): TrackEvent = put(key, value)

    fun putBoolean(key: String, value: Boolean): TrackEvent = put(key, value)

    fun addParam(key: String, value: Any?): TrackEvent = put(key, value)

    override fun toString(): String = "$name $properties"
}
