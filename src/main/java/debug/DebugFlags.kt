package debug

import android.content.pm.ApplicationInfo
import com.core.common.utils.AppContextHolder

/** Whether verbose diagnostics are on: in a debuggable build of the app. */
class DebugFlags private constructor() {
    private val enabled: Boolean by lazy {
        runCatching {
            AppContextHolder.getContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        }.getOrDefault(false)
    }

    fun isEnabled(): Boolean = enabled

    companion object {
        val instance = DebugFlags()
    }
}
