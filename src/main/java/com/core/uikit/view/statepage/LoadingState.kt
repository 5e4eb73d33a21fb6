/*
 * Builds a full-size, clickable frame with a centred spinner; being clickable, it takes taps that
 * would otherwise pass through to views beneath.
 */
package com.core.uikit.view.statepage

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

/** A spinner in the middle of the container. */
class LoadingState : StateConfig() {
    override fun onCreateView(context: Context, container: ViewGroup): View =
        FrameLayout(context).apply {
            isClickable = true
            addView(ProgressBar(context), FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
            ))
        }
}
