/*
 * Builds an UpdateManager for the activity, which starts its Play update check as soon as it is
 * constructed.
 */
package updatefactory

import android.app.Activity
import update.UpdateManager
import updateconfig.UpdateConfig

object UpdateManagerFactory {
    fun create(config: UpdateConfig, activity: Activity?, channel: String): UpdateManager = UpdateManager(activity)
}
