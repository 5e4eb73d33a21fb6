package com.core.common.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Tells how tall the soft keyboard is by watching the activity's visible frame: the part of the
 * window hidden at the bottom is the keyboard (0 once it closes).
 */
class SoftKeyboardHeightProvider(private val activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {

    abstract class HeightListener {
        abstract fun onHeightChanged(height: Int)
    }

    private var listener: HeightListener? = null
    private var root: View? = null
    private var lastHeight = -1

    fun setListener(listener: HeightListener?) {
        this.listener = listener
    }

    fun init() {
        val decor = activity.window?.decorView ?: return
        root = decor
        decor.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val view = root ?: return
        val frame = Rect()
        view.getWindowVisibleDisplayFrame(frame)
        val height = (view.rootView.height - frame.bottom).coerceAtLeast(0)
        if (height != lastHeight) {
            lastHeight = height
            listener?.onHeightChanged(height)
        }
    }

    fun dismiss() {
        root?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        root = null
        listener = null
    }
}
