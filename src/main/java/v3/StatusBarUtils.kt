package v3

import android.content.res.Resources

object StatusBarUtils {
    /** Height of the system status bar in pixels, 0 where the system defines none. */
    fun getStatusBarHeight(): Int {
        val resources = Resources.getSystem()
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    val screenWidth: Int
        get() = Resources.getSystem().displayMetrics.widthPixels

    fun dpToPx(dp: Number): Int = DensityUtils.dp2px(dp)
}
