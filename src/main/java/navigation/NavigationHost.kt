package navigation

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import logging.Logger

/**
 * The app-wide entry to the current activity's [Navigator] (MainActivity sets it with
 * [setNavigator]). Without a navigator every call is logged and does nothing.
 */
object NavigationHost {
    private const val TAG = "NavigationHost"
    private var current: Navigator? = null

    fun setNavigator(navigator: Navigator) {
        current = navigator
    }

    private fun navigator(): Navigator? {
        val navigator = current
        if (navigator == null) Logger.w(TAG, "no navigator set")
        return navigator
    }

    /** Shows a page (on the back stack unless [addToBackStack] is false) or a dialog. */
    fun show(fragment: Fragment, addToBackStack: Boolean = true) {
        navigator()?.show(fragment, addToBackStack)
    }

    fun show(dialog: DialogFragment) = showDialog(dialog)

    fun open(fragment: Fragment, addToBackStack: Boolean = true) = show(fragment, addToBackStack)
    fun openFragment(fragment: Fragment, addToBackStack: Boolean = true) = show(fragment, addToBackStack)
    fun showFragment(fragment: Fragment) = show(fragment)

    /** Shows [dialog] on [fragmentManager], or on the current activity when none is given. */
    fun showDialog(dialog: DialogFragment, fragmentManager: FragmentManager? = null) {
        val fm = fragmentManager ?: navigator()?.activity?.supportFragmentManager ?: return
        Navigator.showDialog(dialog, fm)
    }

    fun navigate(block: NavigationBuilder.() -> Unit) {
        navigator()?.navigate(NavigationBuilder().apply(block))
    }

    /** Closes the topmost page or dialog. */
    fun closeTop() {
        navigator()?.closeTop()
    }

    fun goBack() = closeTop()
    fun popFragment() = closeTop()
    fun dismiss() = closeTop()

    /** Back to the root page. */
    fun goHome() {
        navigator()?.popToRoot()
    }

    fun clearFragments() = goHome()

    fun closeOverlays() {
        navigator()?.closeOverlays()
    }

    fun topFragment(): Fragment? = navigator()?.topFragment()

    /** Whether a fragment with this tag (its class name) is shown. */
    fun hasFragment(tag: String): Boolean = navigator()?.hasFragment(tag) == true

    fun isOnScreen(tag: String): Boolean = hasFragment(tag)

    /**
     * A dialog's confirm button was pressed. Nothing in the app listens for it, so it is only
     * logged.
     */
    fun notifyConfirm() {
        Logger.d(TAG, "notifyConfirm :: top = ${current?.topFragment()?.tag}")
    }
}
