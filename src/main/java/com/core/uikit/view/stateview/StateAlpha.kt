package com.core.uikit.view.stateview

import android.view.View

/** The state views' feedback: dimmed while pressed, more while disabled, full otherwise. */
internal fun View.applyStateAlpha() {
    alpha = when {
        !isEnabled -> DISABLED_ALPHA
        isPressed -> PRESSED_ALPHA
        else -> 1f
    }
}

private const val PRESSED_ALPHA = 0.7f
private const val DISABLED_ALPHA = 0.5f
