/*
 * Shows a bottom sheet of checkable interest labels and reports the checked ones back to the
 * caller. newInstance stores the current comma-joined selection and the full item list in the
 * arguments, and keeps the callback on the instance. onCreate reads the arguments, and
 * onCreateView then inflates the list page and builds the rows from them. Confirming passes the
 * checked labels to the callback before trying to close, while the close icon only dismisses. The
 * rows are shared with EditLabelAdapter, so the checked flags it changes are what
 * getCheckedLanguage reads at confirm time.
 */
package com.member.ui.baseinfo

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.RecyclerPageBinding
import com.core.common.bean.member.LabelData
import com.core.uikit.containers.BaseBottomDialogFragment
import com.core.common.listeners.NoDoubleClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.oioilive.R
import com.member.adapter.EditLabelAdapter
import router.Router
import logging.Logger
import navigation.Navigator

/**
 * 修改爱好弹出框
 */
class EditInterestsDialog : BaseBottomDialogFragment() {

    private var _binding: RecyclerPageBinding? = null
    /**
     * Held only in memory and not in the arguments, which is why it is null after recreation.
     */
    private var callback: ((ArrayList<String>) -> Unit)? = null
    private var label: String? = null
    private var itemsData: ArrayList<String>? = null
    /**
     * Row state shared with the adapter; it is rebuilt from itemsData each time the view is
     * created.
     */
    private val labels = ArrayList<LabelData>()

    companion object {
        const val CURRENT_LABEL = "current_label"
        const val CURRENT_ITEMS = "items_data"
        const val TAG = "EditInterestsDialog"

        fun newInstance(label: String?, items: ArrayList<String>?, callback: ((ArrayList<String>) -> Unit)?): EditInterestsDialog {
            val fragment = EditInterestsDialog()
            val args = Bundle()
            args.putString(CURRENT_LABEL, label)
            args.putStringArrayList(CURRENT_ITEMS, items)
            fragment.arguments = args
            fragment.callback = callback
            return fragment
        }
    }

    /**
     * Collects the labels of checked rows in list order, giving an empty list when nothing is
     * checked.
     */
    private fun getCheckedLanguage(): ArrayList<String> {
        val checkedLabels = ArrayList<String>()
        for (labels in labels) {
            if (labels.checked) {
                checkedLabels.add(labels.label)
            }
        }
        return checkedLabels
    }

    private fun initView() {
        // Cleared first so that a second view creation does not append the items twice.
        labels.clear()
        // Matching is exact per piece: label "Music,Travel" with items Music, Reading and Travel
        // checks Music and Travel, but "Music, Travel" leaves Travel unchecked because of the
        // leading space.
        val currentLabel: List<String> = label?.split(",") ?: listOf()
        itemsData?.let {
            it.forEach { data ->
                labels.add(LabelData(data, currentLabel.contains(data)))
            }
        }

        _binding?.recyclerView?.layoutManager = LinearLayoutManager(this.context)
        _binding?.recyclerView?.adapter = EditLabelAdapter(labels)

        _binding?.stateText?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // The callback runs before the dismiss check, so the choice is delivered even when
                // the dialog then stays open.
                callback?.invoke(getCheckedLanguage())
                if (Navigator.canDismiss(this@EditInterestsDialog) && isAdded) {
                    dismissAllowingStateLoss()
                }
            }
        })
        _binding?.imageView?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                if (Navigator.canDismiss(this@EditInterestsDialog) && isAdded) {
                    dismissAllowingStateLoss()
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        label = arguments?.getString(CURRENT_LABEL)
        itemsData = arguments?.getStringArrayList(CURRENT_ITEMS)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : BottomSheetDialog(requireContext(), theme) {
            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                window?.setWindowAnimations(R.style.dialog_animation)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }.apply {
            // A fixed, fully expanded sheet: dragging is off, and hiding skips the collapsed
            // state.
            behavior.setDraggable(false)
            behavior.setHideable(true)
            behavior.setSkipCollapsed(true)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (savedInstanceState != null && callback == null) {
            // The callback cannot be restored after recreation, so the dialog closes rather than
            // take a choice that it cannot deliver.
            dismissAllowingStateLoss()
        }
        _binding = RecyclerPageBinding.inflate(inflater, container, false)
        Router.inject(this@EditInterestsDialog)
        initView()
        Logger.i(TAG, "onCreateView")
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
