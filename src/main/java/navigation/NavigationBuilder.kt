package navigation

import androidx.fragment.app.Fragment

/**
 * What NavigationHost.navigate { ... } shows and how: the fragment, whether it goes on the back
 * stack, whether the change is animated, whether state loss is allowed, and whether the screens
 * below are cleared first. The several setter names are the ones the callers use.
 */
class NavigationBuilder {
    var target: Fragment? = null
        private set
    var backStack = true
        private set
    var animate = true
        private set
    var stateLossAllowed = true
        private set
    var clearing = false
        private set

    fun setFragment(fragment: Fragment) {
        target = fragment
    }

    fun fragment(fragment: Fragment) = setFragment(fragment)
    fun showFragment(fragment: Fragment) = setFragment(fragment)
    fun show(fragment: Fragment) = setFragment(fragment)

    fun setAddToBackStack(add: Boolean) {
        backStack = add
    }

    fun addToBackStack(add: Boolean) = setAddToBackStack(add)

    fun setAnimated(animated: Boolean) {
        animate = animated
    }

    fun setAnimation(animate: Boolean) = setAnimated(animate)
    fun animated(animate: Boolean) = setAnimated(animate)
    fun disableAnimation(disable: Boolean) = setAnimated(!disable)

    fun setAllowStateLoss(allow: Boolean) {
        stateLossAllowed = allow
    }

    fun clearStack(clear: Boolean) {
        clearing = clear
    }
}
