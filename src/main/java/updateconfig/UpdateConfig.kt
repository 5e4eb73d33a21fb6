/*
 * getConfig returns a new UpdateConfig instance on every call.
 */
package updateconfig

class UpdateConfig {
    companion object {
        fun getConfig(): UpdateConfig = UpdateConfig()
    }
}
