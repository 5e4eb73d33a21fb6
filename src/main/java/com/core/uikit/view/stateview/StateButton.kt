/*
 * An AppCompatButton whose alpha follows its enabled and pressed state, recomputed each time the
 * view's drawable state changes.
 */
package com.core.uikit.view.stateview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** A button that dims while pressed or disabled. */
open class StateButton : AppCompatButton {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // After super has refreshed the drawables: 0.5 when disabled, otherwise 0.7 when pressed,
        // otherwise 1.
        applyStateAlpha()
    }
}
