package ao

import permission.PermissionGroups

/** What entering a 1v1 live room needs. */
object EnterConfig {
    /** The permissions a video call needs. */
    fun current(): Array<String> = PermissionGroups.videoCall()
}
