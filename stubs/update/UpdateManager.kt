// Stands in for the app's in-app update module over Google Play in-app updates (Play Core app-update),
// which no registry here serves. Without Play there is never an update to offer: the red dot listener
// hears false and no update prompt (so no exposure) ever shows.
package update

import android.content.Intent

class UpdateManager {
    private var exposeAction: (() -> Unit)? = null

    /** Run when an update prompt is shown (never, in this stand-in). */
    fun setExposeAction(action: () -> Unit) {
        exposeAction = action
    }

    /** Told at once whether an update is waiting: never, here. */
    fun setRedDotListener(listener: (Boolean) -> Unit) {
        listener(false)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    fun onDestroy() {
        exposeAction = null
    }
}
