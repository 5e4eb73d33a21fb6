/*
 * Every overload funnels into showText, which drops null text and posts toast creation through
 * DelayedRunner.runOnMain using the AppContextHolder context, so AppContextHolder.init must have
 * run first.
 */
package com.core.common.utils

import android.widget.Toast
import androidx.annotation.StringRes
import scheduler.DelayedRunner

/** Shows a toast from any thread; the toast itself is always made on the main thread. */
object ToastUtils {
    fun showText(text: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
        if (text == null) return
        DelayedRunner.runOnMain { Toast.makeText(AppContextHolder.getContext(), text, duration).show() }
    }

    /**
     * The string is resolved at once on the calling thread, before showText is called.
     */
    fun showRes(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) =
        showText(AppContextHolder.getContext().getString(resId), duration)

    fun show(text: CharSequence?) = showText(text)
    fun show(@StringRes resId: Int) = showRes(resId)
    fun showToast(text: CharSequence?) = showText(text)
    fun showToast(@StringRes resId: Int) = showRes(resId)
    fun showMessage(text: CharSequence?) = showText(text)
}
