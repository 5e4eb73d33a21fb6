/*
 * A LinearLayout whose alpha tracks its enabled and pressed state, recomputed on every
 * drawable-state change.
 */
package com.core.uikit.view.stateview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A LinearLayout that dims while pressed or disabled. */
open class StateLinearLayout : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // A disabled layout gets 0.5 even while pressed, because the enabled check comes first;
        // pressed alone gives 0.7.
        applyStateAlpha()
    }
}
