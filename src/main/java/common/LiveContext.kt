package common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * How the next live room is entered (the call-entry record: source, come-from and user type, read by
 * the room-enter handler) and the activity now on top.
 */
object LiveContext {

    private var source: Int? = null
    private var comeFrom: Int? = null
    private var userType: Int? = null
    private var top: WeakReference<Activity>? = null

    /** Follows the resumed activity; called once at start (LiveModule.init). */
    fun init(app: Application) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                top = WeakReference(activity)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                top = WeakReference(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (top?.get() === activity) top = null
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    /** Records how the coming call was started: [source], [comeFrom] (invite type) and [userType] (0 caller, 1 callee). */
    fun setSource(source: Int?, comeFrom: Int?, userType: Int?) {
        this.source = source
        this.comeFrom = comeFrom
        this.userType = userType
    }

    /** The last call-entry record as (source, comeFrom, userType), or null when none was made. */
    fun entry(): Triple<Int?, Int?, Int?>? =
        if (source == null && comeFrom == null && userType == null) null else Triple(source, comeFrom, userType)

    fun currentActivity(): Activity? = top?.get()
}
