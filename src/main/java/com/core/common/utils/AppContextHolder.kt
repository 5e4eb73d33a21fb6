package com.core.common.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import router.Router

/**
 * Holds the application context for code that has none at hand. [init] is called once by the app
 * at start; it also counts started activities so [isForeground] tells whether any screen is shown.
 */
object AppContextHolder {
    private lateinit var application: Application
    private var startedActivities = 0
    private var lastTouchTime = 0L

    @JvmStatic
    fun init(app: Application) {
        application = app
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                startedActivities++
            }

            override fun onActivityStopped(activity: Activity) {
                startedActivities--
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    @JvmStatic
    fun getContext(): Context = application

    fun get(): Context = application
    fun context(): Context = application
    fun appContext(): Context = application
    fun getAppContext(): Context = application

    val context: Context
        @JvmName("contextValue") get() = application

    /** True while at least one activity of the app is started (visible). */
    fun isForeground(): Boolean = startedActivities > 0

    val isVisible: Boolean
        get() = isForeground()

    /** Whether content cards (moments) offer a private chat instead of follow; off until set. */
    var chatEnabled: Boolean = false

    fun isChatEnabled(): Boolean = chatEnabled

    fun setLastTouchTime(time: Long) {
        lastTouchTime = time
    }

    fun vibrate(pattern: LongArray) {
        val vibrator = application.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(pattern, -1)
        }
    }

    /**
     * Opens an operation banner's target. A web address opens in the web page, or in the
     * half-screen web dialog when [halfOrFull] is "half"; anything else is taken as a route path.
     */
    fun jump(context: Context?, jumpType: String?, jumpUrl: String?, halfOrFull: String?) {
        if (jumpUrl.isNullOrEmpty()) return
        val isWeb = jumpUrl.startsWith("http://") || jumpUrl.startsWith("https://")
        when {
            isWeb && halfOrFull == "half" -> Router.openWithParams("/party_web_dialog", "url" to jumpUrl)
            isWeb -> Router.openWithParams("/webview", "url" to jumpUrl)
            else -> Router.open(jumpUrl)
        }
    }

    fun jumpTo(context: Context?, jumpType: String?, jumpUrl: String?, halfOrFull: String?) =
        jump(context, jumpType, jumpUrl, halfOrFull)
}

fun getAppContext(): Context = AppContextHolder.getContext()
