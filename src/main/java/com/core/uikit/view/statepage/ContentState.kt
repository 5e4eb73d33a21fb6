package com.core.uikit.view.statepage

import android.content.Context
import android.view.View
import android.view.ViewGroup

/** The container's own children (its content from the layout). */
class ContentState : StateConfig() {
    override fun onCreateView(context: Context, container: ViewGroup): View =
        throw UnsupportedOperationException("the content state shows the container's children")
}
