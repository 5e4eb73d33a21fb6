/*
 * Looks up the member-facing name for a runtime permission string; find scans a fixed list in
 * declaration order and returns the first entry whose permission matches exactly, or null when
 * none does.
 */
package n9

import android.Manifest
import com.oioilive.R

/** The runtime permissions the app asks for, with the name shown to the member. */
object PermissionRegistry {
    /**
     * nameRes is a string resource id that several permissions share, such as both location
     * permissions, so the shown name alone cannot tell which permission was asked for.
     */
    class PermissionInfo(val permission: String, val nameRes: Int)

    private val infos = listOf(
        PermissionInfo(Manifest.permission.CAMERA, R.string.permission_name_camera),
        PermissionInfo(Manifest.permission.RECORD_AUDIO, R.string.permission_name_microphone),
        PermissionInfo(Manifest.permission.ACCESS_COARSE_LOCATION, R.string.permission_name_location),
        PermissionInfo(Manifest.permission.ACCESS_FINE_LOCATION, R.string.permission_name_location),
        PermissionInfo(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.permission_name_storage),
        PermissionInfo(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.permission_name_storage),
        PermissionInfo(Manifest.permission.READ_MEDIA_IMAGES, R.string.permission_name_photos),
        PermissionInfo(Manifest.permission.READ_MEDIA_VIDEO, R.string.permission_name_photos),
        PermissionInfo(Manifest.permission.POST_NOTIFICATIONS, R.string.permission_name_notifications),
    )

    /**
     * On a duplicate permission the earliest entry wins, and any permission not listed returns
     * null, which callers must handle.
     */
    fun find(permission: String): PermissionInfo? = infos.firstOrNull { it.permission == permission }
}
