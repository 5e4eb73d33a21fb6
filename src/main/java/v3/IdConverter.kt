package v3

/** Turns the string ids the server hands out into their numeric form (reports, A/B buckets). */
object IdConverter {
    enum class IdType { MEMBER }

    /** The number in [id] ("1001" -> 1001); 0 when it holds none or too large a one. */
    fun convert(id: String, type: IdType): Int = id.filter { it.isDigit() }.toIntOrNull() ?: 0

    fun toLongId(id: String, type: IdType): Int = convert(id, type)
}
