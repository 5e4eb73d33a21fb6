package p9

import com.core.common.utils.AppContextHolder
import n9.PermissionRegistry

/** The name a permission is shown by ("Camera"), or null for one the app does not describe. */
object PermissionNameMapper {
    fun toDisplayName(permission: String): String? =
        PermissionRegistry.find(permission)?.let { AppContextHolder.getContext().getString(it.nameRes) }
}
