package com.core.common.utils

import android.view.View
import com.core.common.listeners.NoDoubleClickListener

/** Sets a click action that ignores a second click within a second of the last one. */
fun View.setOnViewClick(action: (View) -> Unit) {
    setOnClickListener(object : NoDoubleClickListener() {
        override fun onNoDoubleClick(v: View) {
            action(v)
        }
    })
}
