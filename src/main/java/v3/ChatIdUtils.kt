package v3

/**
 * The id of the private conversation of two members: both member ids, the smaller first, joined by
 * "_" (the same rule as the server's).
 */
object ChatIdUtils {
    fun getConversationId(memberId: String?, otherId: String?): String {
        val a = memberId.orEmpty()
        val b = otherId.orEmpty()
        return if (a <= b) "${a}_$b" else "${b}_$a"
    }

    fun conversationId(memberId: String?, otherId: String?): String = getConversationId(memberId, otherId)

    /** The other member of a private conversation, seen from [memberId]. */
    fun targetId(conversationId: String?, memberId: String?): String? =
        conversationId?.split("_")?.let { ids -> ids.firstOrNull { it != memberId } ?: ids.firstOrNull() }
}
