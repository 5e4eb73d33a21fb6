package eq

import session.SessionManager

/**
 * Who sent a chat message: the signed-in member, the system (notices) or the official account,
 * whose messages get fixed avatars and no profile link.
 */
object SelfUserChecker {
    const val SYSTEM_UID = "0"
    const val OFFICIAL_UID = "1"

    fun isSelf(uid: String?): Boolean = uid != null && uid == SessionManager.currentUserId()

    fun isSystemUser(uid: String?): Boolean = uid == SYSTEM_UID

    fun isOfficialUser(uid: String?): Boolean = uid == OFFICIAL_UID
}
