/*
 * Holds the denied and granted handlers that a caller registers for one permission request;
 * calling onDenied or onGranted again replaces the earlier handler.
 */
package app.permission

class PermissionRequestConfig {
    var grantedCallback: ((permissions: List<String>) -> Unit)? = null
        private set
    var deniedCallback: ((permissions: List<String>) -> Unit)? = null
        private set
    var resultCallback: ((result: Boolean) -> Unit)? = null
        private set

    fun onDenied(init: (permissions: List<String>) -> Unit) {
        deniedCallback = init
    }

    fun onGranted(init: (permissions: List<String>) -> Unit) {
        grantedCallback = init
    }
}
