package com.quararo.iwee.live.ui.live

/**
 * Maps an invite type number to its string name; any other value maps to "female_pop".
 */
object InviteTypeHelper {

    /**
     * Null also reaches the else branch and yields "female_pop".
     */
    fun inviteTypeName(type: Int?): String = when (type) {
        0 -> "msg_invite"
        1 -> "personal_invite"
        2 -> "random_match"
        else -> "female_pop"
    }
}
