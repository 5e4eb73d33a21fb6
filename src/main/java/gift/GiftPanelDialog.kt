package gift

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.business.gift.panel.panel.GiftMsgPanel
import com.oioilive.R

/**
 * The window the gift panel of a room opens in: full screen and see-through, the panel at the
 * bottom. A tap outside the panel hides the window (hidden, not dismissed: it shows again with
 * the same panel).
 */
class GiftPanelDialog : AppCompatDialogFragment() {

    /** The panel shown; set before the dialog is shown. */
    var panel: GiftMsgPanel? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AppCompatDialog(requireContext(), R.style.Commerce_GiftPanelDialog).apply {
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            id = R.id.gift_panel_dialog_container
            setOnClickListener { dialog?.hide() }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val panel = panel ?: return dismissAllowingStateLoss()
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                // The panel's own root tap hides the panel fragment; here it hides the window.
                if (f === panel) v.setOnClickListener { dialog?.hide() }
            }
        }, false)
        childFragmentManager.beginTransaction().replace(R.id.gift_panel_dialog_container, panel).commitNow()
    }

    /** Shows the window and its panel again. */
    fun reshow() {
        val panel = panel ?: return
        if (panel.isHidden) childFragmentManager.beginTransaction().show(panel).commitNowAllowingStateLoss()
        dialog?.show()
    }
}
