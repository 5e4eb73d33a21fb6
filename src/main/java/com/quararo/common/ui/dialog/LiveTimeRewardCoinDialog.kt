/*
 * newInstance puts img and type into the arguments and keeps the callback on the instance; the
 * system then calls onCreateDialog for the window and onCreateView for the content. The content is
 * built in code rather than inflated: a square image loaded from the "img" argument sits above an
 * OK button, both centered in a vertical LinearLayout. The OK button's listener first tries to
 * dismiss the dialog, then invokes the callback.
 */
package com.quararo.common.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.core.common.listeners.NoDoubleClickListener
import image.ImageLoader
import navigation.Navigator

/**
 * Shows the reward of an online-time box (its image) with an OK button; the callback runs when
 * the button is pressed. type is where the reward came from (1: the anchor's time box on home).
 */
class LiveTimeRewardCoinDialog : DialogFragment() {

    /** Held only in a field: a dialog the system recreates only dismisses. */
    private var callback: (() -> Unit)? = null

    /**
     * Uses the fragment's own theme; the window background is set to a color of value 0, which is
     * fully transparent, so only the built layout shows.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireActivity(), theme).apply {
            window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(0))
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // Converts 240 dp to pixels for both sides of the image; at density 2.0 this gives 480 px.
        val size = (240 * context.resources.displayMetrics.density).toInt()
        val image = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        ImageLoader.load(image, arguments?.getString("img"))
        val ok = Button(context).apply {
            setText(android.R.string.ok)
            setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    // The callback runs even when the dismiss is skipped because the dialog is not
                    // added or Navigator refuses; NoDoubleClickListener filters rapid repeated
                    // taps.
                    if (isAdded && Navigator.canDismiss(this@LiveTimeRewardCoinDialog)) dismissAllowingStateLoss()
                    callback?.invoke()
                }
            })
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(image, LinearLayout.LayoutParams(size, size))
            addView(ok, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    companion object {
        fun newInstance(img: String, type: Int, callback: () -> Unit): LiveTimeRewardCoinDialog {
            val dialog = LiveTimeRewardCoinDialog()
            dialog.arguments = Bundle().apply {
                putString("img", img)
                putInt("type", type)
            }
            dialog.callback = callback
            return dialog
        }
    }
}
