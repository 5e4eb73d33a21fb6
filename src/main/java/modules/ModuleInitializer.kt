package modules

import android.app.Application
import logging.Logger

/**
 * Starts each module after the app's core and fills the route table with the screens that the
 * module answers for.
 */
object ModuleInitializer {
    private const val TAG = "ModuleInitializer"

    fun init(app: Application) {
        Logger.i(TAG, "init :: ${app.packageName}")
        com.quararo.login.LoginModule.init(app)
    }
}
