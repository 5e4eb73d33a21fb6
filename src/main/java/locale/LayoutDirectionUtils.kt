package locale

import android.text.TextUtils
import java.util.Locale

/** Layout direction of a locale: View.LAYOUT_DIRECTION_LTR (0) or View.LAYOUT_DIRECTION_RTL (1). */
object LayoutDirectionUtils {
    fun getLayoutDirection(locale: Locale): Int = TextUtils.getLayoutDirectionFromLocale(locale)
}
