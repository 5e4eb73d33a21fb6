package v3

import android.content.res.Resources

object DensityUtils {
    /** dp to whole pixels, rounded to nearest, with the screen density. */
    fun dp2px(dp: Number): Int = (dp.toFloat() * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    fun dpToPx(dp: Number): Int = dp2px(dp)
    fun dp(dp: Number): Int = dp2px(dp)
}

/** dp to whole pixels: `20.dp`. */
val Int.dp: Int
    get() = DensityUtils.dp2px(this)
