/*
 * Answers, for one permission string, whether to request it and whether to show its description.
 */
package app.permission

interface PermissionChecker {
    fun isRequestPermission(permission: String): Boolean
    fun isShowDesc(permission: String): Boolean
}
