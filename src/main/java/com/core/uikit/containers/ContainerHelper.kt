package com.core.uikit.containers

/**
 * Keeps the window look the host activity set up (system UI flags, status bar colour, ...) so
 * screens that change it can put it back from [theme].
 */
object ContainerHelper {
    var theme: Theme? = null
        private set

    fun saveTheme(block: Theme.() -> Unit) {
        theme = Theme().apply(block)
    }

    class Theme {
        var uiVisibility = 0
        var fullscreen = false
        var stable = false
        var statusColor = 0
        var fitsWindows = true

        fun setSystemUiVisibility(visibility: Int) {
            uiVisibility = visibility
        }

        fun setLayoutFullscreen(enabled: Boolean) {
            fullscreen = enabled
        }

        fun setLayoutStable(enabled: Boolean) {
            stable = enabled
        }

        fun setStatusBarColor(color: Int) {
            statusColor = color
        }

        fun setFitsSystemWindows(fits: Boolean) {
            fitsWindows = fits
        }
    }
}
