// Stands in for the in-app update module's channels (see stubs/update/UpdateManager.kt).
package updateconfig

enum class UpdateChannel(val key: String) {
    GOOGLE_IN_APP("google_in_app")
}
