// Stands in for androidx.core:core-splashscreen (SplashScreen.installSplashScreen(activity)): the
// library only swaps the launch theme for the app theme on start; here the activity keeps its theme.
package androidx.core.splashscreen

import android.app.Activity

class SplashScreen private constructor(val activity: Activity) {
    companion object {
        @JvmStatic
        fun installSplashScreen(activity: Activity): SplashScreen = SplashScreen(activity)
    }
}
