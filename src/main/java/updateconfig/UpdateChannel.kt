/*
 * Update channels, each with the string key it goes by.
 */
package updateconfig

enum class UpdateChannel(val key: String) {
    GOOGLE_IN_APP("google_in_app")
}
