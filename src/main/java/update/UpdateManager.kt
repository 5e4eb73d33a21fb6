package update

import android.app.Activity
import android.content.Intent
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/** In-app updates through Google Play: asks Play whether a newer version waits and shows its update prompt. */
class UpdateManager(private var activity: Activity?) {
    companion object {
        const val REQUEST_CODE = 9001
    }

    private val appUpdateManager: AppUpdateManager? = activity?.let { AppUpdateManagerFactory.create(it) }
    private var updateInfo: AppUpdateInfo? = null
    private var redDotListener: ((Boolean) -> Unit)? = null
    private var exposeAction: (() -> Unit)? = null
    private var exposePending = false

    init {
        checkUpdate()
    }

    /** Asks Play for the update state; the red dot listener hears whether an update is available (false when Play can't tell). */
    private fun checkUpdate() {
        val manager = appUpdateManager ?: return
        manager.appUpdateInfo
            .addOnSuccessListener { info ->
                updateInfo = info
                redDotListener?.invoke(hasUpdate())
                if (exposePending) {
                    exposePending = false
                    exposeAction?.let { setExposeAction(it) }
                }
            }
            .addOnFailureListener {
                updateInfo = null
                redDotListener?.invoke(false)
            }
    }

    private fun hasUpdate(): Boolean =
        updateInfo?.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE

    /** Shows Play's update prompt when an update is available and runs [action] once it is shown. */
    fun setExposeAction(action: () -> Unit) {
        exposeAction = action
        val info = updateInfo ?: run { exposePending = true; return }
        val host = activity ?: return
        if (!hasUpdate() || !info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) return
        val shown = appUpdateManager?.startUpdateFlowForResult(
            info, host, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE), REQUEST_CODE
        ) == true
        if (shown) exposeAction?.invoke()
    }

    /** Told at once when the update state is already known, and again whenever Play answers. */
    fun setRedDotListener(listener: (Boolean) -> Unit) {
        redDotListener = listener
        if (updateInfo != null) listener(hasUpdate())
    }

    /** After the update prompt closes the state is asked again, so the red dot follows what Play now says. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE) checkUpdate()
    }

    fun onDestroy() {
        redDotListener = null
        exposeAction = null
        activity = null
    }
}
