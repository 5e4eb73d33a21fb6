package jp

import android.app.Activity
import android.content.Context

/** A context the IM may still use: any but a finishing or destroyed activity. */
object ContextUtil {
    fun isValid(context: Context?): Boolean =
        context != null && (context !is Activity || (!context.isFinishing && !context.isDestroyed))
}
