package ao

import android.view.View
import v3.DensityUtils

/** Resizes panels of the call screen that open and close by changing their height. */
object ViewTransformHelper {

    /** Sets [view]'s height to [heightDp] dp (a fraction of a dp keeps a collapsed view 1 px tall). */
    fun setTranslationRatio(view: View?, heightDp: Float) {
        setHeightPx(view, DensityUtils.dp2px(heightDp).coerceAtLeast(if (heightDp > 0f) 1 else 0))
    }

    fun setHeightPx(view: View?, heightPx: Int) {
        val v = view ?: return
        val params = v.layoutParams ?: return
        params.height = heightPx
        v.layoutParams = params
    }
}
