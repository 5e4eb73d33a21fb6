package keyboard

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {
    /** Focuses [view] and opens the soft keyboard for it. */
    fun showKeyboard(context: Context?, view: View?) {
        view ?: return
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Closes the soft keyboard of [view]'s window, or of the activity's focused view without one. */
    fun hideKeyboard(context: Context?, view: View?) {
        val token = view?.windowToken ?: (context as? Activity)?.currentFocus?.windowToken ?: return
        val imm = (view?.context ?: context)?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(token, 0)
    }

    fun hideKeyboard(view: View?) = hideKeyboard(view?.context, view)
    fun show(context: Context?, view: View?) = showKeyboard(context, view)
    fun closeKeyboard(context: Context?, view: View?) = hideKeyboard(context, view)
    fun hideSoftInput(context: Context?, view: View?) = hideKeyboard(context, view)
}
