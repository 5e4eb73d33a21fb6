package navigation

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import logging.Logger

/**
 * The page stack of one activity. Pages are added on top of each other in the container set by
 * NavHostActivity.setNavRoot, each tagged with its class name (so a page can be found by that
 * name); a page put on the back stack gets an entry of the same name. The first page in an empty
 * container is the root and never goes on the back stack. The page beneath a new page pauses (it is
 * capped at STARTED) until that page closes. DialogFragments are shown as dialogs; the "top" is the
 * top page, whatever dialogs are over it.
 *
 * The companion's functions act on a given fragment, wherever it is shown.
 */
class Navigator(val activity: FragmentActivity) {
    var containerId: Int = 0
    private var rootPending = false

    private val fragmentManager: FragmentManager
        get() = activity.supportFragmentManager

    fun show(fragment: Fragment, addToBackStack: Boolean = true) {
        navigate(NavigationBuilder().apply {
            setFragment(fragment)
            setAddToBackStack(addToBackStack)
        })
    }

    fun navigate(builder: NavigationBuilder) {
        val fragment = builder.target ?: return
        val fm = fragmentManager
        if (fm.isDestroyed) {
            Logger.w(TAG, "navigate :: activity destroyed, ${fragment.javaClass.name} not shown")
            return
        }
        if (fragment is DialogFragment) {
            showDialog(fragment, fm)
            return
        }
        if (builder.clearing && !fm.isStateSaved) {
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        val below = pages(fm)
        val root = builder.clearing || (below.isEmpty() && !rootPending)
        val tag = fragment.javaClass.name
        val transaction = fm.beginTransaction()
        if (builder.clearing) {
            below.forEach { transaction.remove(it) }
        }
        if (builder.animate) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        }
        transaction.add(containerId, fragment, tag)
        if (!root) below.lastOrNull()?.let { transaction.setMaxLifecycle(it, Lifecycle.State.STARTED) }
        if (root) {
            // Until this commit runs the container still looks empty; a page shown meanwhile
            // must not become a second root.
            rootPending = true
            transaction.runOnCommit { rootPending = false }
        } else if (builder.backStack) {
            transaction.addToBackStack(tag)
        }
        if (builder.stateLossAllowed) transaction.commitAllowingStateLoss() else transaction.commit()
    }

    /** The top page. */
    fun topFragment(): Fragment? = topOf(fragmentManager)

    fun hasFragment(tag: String): Boolean = fragmentManager.findFragmentByTag(tag)?.isAdded == true

    /** Closes the top page. */
    fun closeTop() {
        topFragment()?.let { close(it) }
    }

    /** Pops every page above the root. */
    fun popToRoot() {
        val fm = fragmentManager
        if (fm.isStateSaved || fm.backStackEntryCount == 0) return
        fm.popBackStack(fm.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /** Dismisses the dialogs shown on this activity, its pages' own among them. */
    fun closeOverlays(fm: FragmentManager = fragmentManager) {
        fm.fragments.forEach { if (it is DialogFragment) it.dismissAllowingStateLoss() else closeOverlays(it.childFragmentManager) }
    }

    private fun pages(fm: FragmentManager): List<Fragment> =
        fm.fragments.filter { it.id == containerId && it.isAdded && !it.isRemoving }

    companion object {
        private const val TAG = "Navigator"

        fun showDialog(dialog: DialogFragment, fragmentManager: FragmentManager) {
            if (fragmentManager.isStateSaved || fragmentManager.isDestroyed) {
                Logger.w(TAG, "showDialog :: state saved, ${dialog.javaClass.name} not shown")
                return
            }
            dialog.show(fragmentManager, dialog.javaClass.name)
        }

        /**
         * Closes [fragment]: a dialog is dismissed, a page is popped with its back stack entry (and
         * the pages above it; the pop resumes the page beneath), or removed when it has none (the top
         * page's removal resumes the page beneath). Nothing happens while the state is saved;
         * getTopState then reports -2.
         */
        fun close(fragment: Fragment) {
            if (fragment is DialogFragment) {
                fragment.dismissAllowingStateLoss()
                return
            }
            if (!fragment.isAdded) return
            val fm = fragment.parentFragmentManager
            if (fm.isStateSaved) return
            val index = entryIndex(fragment, fm)
            if (index >= 0) {
                fm.popBackStack(fm.getBackStackEntryAt(index).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            } else {
                val transaction = fm.beginTransaction().remove(fragment)
                if (isTopFragment(fragment)) {
                    fm.fragments.lastOrNull { it !== fragment && it.isAdded && !it.isRemoving && it.id == fragment.id }
                        ?.let { transaction.setMaxLifecycle(it, Lifecycle.State.RESUMED) }
                }
                transaction.commitAllowingStateLoss()
            }
        }

        fun goBack(fragment: Fragment) = close(fragment)

        /** Whether the fragment may change (dismiss, pop) now: false once its state is saved. */
        fun canDismiss(fragment: Fragment): Boolean = !fragment.isStateSaved

        fun isStateSafe(fragment: Fragment): Boolean = canDismiss(fragment)
        fun isActive(fragment: Fragment): Boolean = canDismiss(fragment)
        fun isValid(fragment: Fragment): Boolean = canDismiss(fragment)

        fun bindBack(view: View, fragment: Fragment) {
            view.setOnClickListener { close(fragment) }
        }

        fun bindBackButton(view: View, fragment: Fragment) = bindBack(view, fragment)

        /** Whether [fragment] is the top page of its fragment manager (dialogs over it aside). */
        fun isTopFragment(fragment: Fragment): Boolean {
            if (!fragment.isAdded) return false
            return topOf(fragment.parentFragmentManager) === fragment
        }

        fun isOnTop(fragment: Fragment): Boolean = isTopFragment(fragment)

        /**
         * The index of [fragment]'s back stack entry while it is the top page (-1 when it has none),
         * or: -1 when it is not shown (closed), -2 when its state is saved, -3 when a page is over it
         * (in these two it cannot be closed now).
         */
        fun getTopState(fragment: Fragment): Int {
            if (!fragment.isAdded || fragment.isRemoving) return -1
            val fm = fragment.parentFragmentManager
            if (fm.isStateSaved) return -2
            return if (isTopFragment(fragment)) entryIndex(fragment, fm) else -3
        }

        private fun entryIndex(fragment: Fragment, fm: FragmentManager): Int {
            val tag = fragment.tag ?: return -1
            for (i in fm.backStackEntryCount - 1 downTo 0) {
                if (fm.getBackStackEntryAt(i).name == tag) return i
            }
            return -1
        }

        /** The top page (fragment in a container); dialogs and head-less helper fragments are left out. */
        private fun topOf(fm: FragmentManager): Fragment? =
            fm.fragments.lastOrNull { it.isAdded && !it.isRemoving && it !is DialogFragment && it.id != 0 }
    }
}
