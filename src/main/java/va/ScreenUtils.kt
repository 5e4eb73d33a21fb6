/*
 * Reads the screen size in pixels from the given context's display metrics; screenWidth and
 * screenHeight only delegate to the two getters.
 */
package va

import android.content.Context

object ScreenUtils {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun screenWidth(context: Context): Int = getScreenWidth(context)
    fun screenHeight(context: Context): Int = getScreenHeight(context)
}
