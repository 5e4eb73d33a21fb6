/*
 * Receives the denied or granted permissions of a request; either list may be null.
 */
package app.permission

interface PermissionCallback {
    fun onDenied(permissions: List<String>?): Boolean
    fun onGranted(permissions: List<String>?): Boolean
}
