package com.core.uikit.view.statepage

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * One state a [MultiStateContainer] can show (content, loading, empty, error). The container makes
 * one instance per state class (public no-argument constructor) and asks it once for its view.
 */
abstract class StateConfig {
    var view: View? = null
        private set

    internal fun obtainView(context: Context, container: ViewGroup): View =
        view ?: onCreateView(context, container).also { view = it }

    /** The view shown for this state (not asked of the content state: that is the container's own children). */
    protected abstract fun onCreateView(context: Context, container: ViewGroup): View
}
