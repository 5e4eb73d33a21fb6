// Stands in for the in-app update module's configuration (see stubs/update/UpdateManager.kt).
package updateconfig

class UpdateConfig {
    companion object {
        fun getConfig(): UpdateConfig = UpdateConfig()
    }
}
