package uihelper

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import navigation.Navigator

/** A page's toolbar: its navigation (back) button closes the page. */
object TitleBarHelper {
    fun setup(toolbar: Toolbar?, fragment: Fragment) {
        toolbar?.setNavigationOnClickListener { Navigator.goBack(fragment) }
    }
}
