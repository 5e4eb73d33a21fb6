package helpers

/** Turns the app's string ids into the numeric ids the RTC engine uses. */
object InviteTypeTracker {

    enum class IdType { MEMBER }

    /** The RTC uid of a member: its id as a number (0, the local user, when it is not one). */
    fun toUid(id: String?, type: IdType): Int = when (type) {
        IdType.MEMBER -> id?.toIntOrNull() ?: 0
    }
}
