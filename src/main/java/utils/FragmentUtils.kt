package utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import androidx.fragment.app.Fragment
import java.io.File

object FragmentUtils {
    fun isActivityAlive(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    /** Added to a live activity and not detached. */
    fun isAlive(fragment: Fragment?): Boolean =
        fragment != null && fragment.isAdded && !fragment.isDetached && isActivityAlive(fragment.activity)

    fun isFragmentAlive(fragment: Fragment?): Boolean = isAlive(fragment)

    /** Name of the process this code runs in. */
    fun currentProcessName(): String? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            File("/proc/self/cmdline").readText().substringBefore('\u0000').trim()
        }

    /** The main process is the one named after the package. */
    fun isMainProcess(context: Context?): Boolean = context?.packageName == currentProcessName()

    fun versionName(context: Context?): String? =
        context?.packageManager?.getPackageInfo(context.packageName, 0)?.versionName
}
