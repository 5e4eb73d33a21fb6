/*
 * Shows a bottom dialog with a wheel of strings and reports the string the user confirms.
 * newInstance puts the starting item and the list into the fragment's arguments and keeps the
 * callback in a field only. onCreate reads the arguments back, and onCreateView inflates the
 * layout and runs initView, which sets up the wheel and both buttons. The chosen string lives in
 * currentItem. Each wheel selection updates it, and textView2 hands it to the callback, while
 * textView1 only closes the dialog.
 */
package com.member.ui.baseinfo

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import logging.Logger
import com.core.common.utils.ListUtils
import com.core.uikit.containers.BaseBottomDialogFragment
import com.core.common.listeners.NoDoubleClickListener
import app.databinding.WheelPickerBinding
import com.contrarywind.adapter.ArrayWheelAdapter

class EditWheelDialog : BaseBottomDialogFragment() {

    private var _binding: WheelPickerBinding? = null
    private var itemsData: ArrayList<String>? = null
    private var currentItem: String? = null //当前显示的item
    /**
     * Receives currentItem on confirm and may receive null.
     */
    private var mListener : ((String?) -> Unit)? = null

    companion object {
        const val TAG = "EditWheelDialog"
        const val CURRENT_ITEM = "current_item"
        const val ITEMS_DATA = "items_data"
        //单个items
        fun newInstance(
            currentItem: String?,
            itemsData: ArrayList<String>?,
            listener: ((String?) -> Unit)?
        ): EditWheelDialog {
            val fragment = EditWheelDialog()
            val bundle = Bundle()
            bundle.putString(CURRENT_ITEM, currentItem)
            bundle.putStringArrayList(ITEMS_DATA, itemsData)
            fragment.arguments = bundle
            // The callback is set directly on the instance because a Bundle cannot hold a lambda.
            fragment.mListener = listener
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are read here so that initView, which runs later from onCreateView,
        // already has the list and the starting item.
        currentItem = arguments?.getString(CURRENT_ITEM)
        itemsData = arguments?.getStringArrayList(ITEMS_DATA)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = WheelPickerBinding.inflate(inflater, container, false)
        initView()
        Logger.i(TAG,"onCreateView")
        return _binding?.root
    }

    private fun initView() {
        _binding?.run {
            wheelView.setCyclic(false)
            val textSize = 18f
            wheelView.setTextSize(textSize)
            wheelView.setItemsVisibleCount(5)
            wheelView.setDividerColor(Color.parseColor("#FFFCF5"))
            wheelView.setTextColorCenter(Color.parseColor("#3B374E"))
            wheelView.setTextColorOut(Color.parseColor("#8D8D9F"))
            wheelView.setLineSpacingMultiplier(3.4f)
            // The order of steps matters: the adapter is set before currentItem is positioned, and
            // the listener is attached before that.
            wheelView.adapter = ArrayWheelAdapter(itemsData)
            // Maps the wheel index back to its string through ListUtils.safeGet. When itemsData is
            // null, currentItem becomes null.
            wheelView.setOnItemSelectedListener { index ->
                currentItem = itemsData?.let { ListUtils.safeGet(it, index) }
            }
            // When no starting item was given, the wheel stays where it is and currentItem stays
            // null until the user scrolls. Confirming without scrolling then passes null.
            currentItem?.let {
                val index = itemsData?.indexOf(it)
                Logger.e(TAG,"index $index")
                // index is null when itemsData is null. For ["A","B","C"] with "B" the wheel goes
                // to 1. With "Z", indexOf gives -1, so the wheel goes to 0 and currentItem becomes
                // "A".
                if (index != null && index >= 0) {
                    wheelView.currentItem = index
                } else {
                    wheelView.currentItem = 0
                    currentItem = itemsData?.let { items -> ListUtils.safeGet(items, 0) }
                }
            }

            textView1.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(view: View?) {
                    if (this@EditWheelDialog.isAdded) {
                        this@EditWheelDialog.dismissAllowingStateLoss()
                    }
                }
            })
            textView2.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(view: View?) {
                    // dismissAllowingStateLoss closes the dialog even after state has been saved.
                    // The isAdded check skips dismissing a fragment that is already detached.
                    if (this@EditWheelDialog.isAdded) {
                        this@EditWheelDialog.dismissAllowingStateLoss()
                    }
                    // This runs after the dismiss and runs whether or not the dismiss happened, so
                    // the callback always gets the value.
                    mListener?.invoke(currentItem)
                }
            })
        }
    }


}
