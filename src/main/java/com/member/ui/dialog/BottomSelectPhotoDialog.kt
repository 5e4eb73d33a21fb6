/*
 * Shows a draggable, hideable bottom sheet with two choices and a cancel action, and passes the
 * chosen choice as an integer to a callback given to newInstance. The callback is held only in
 * memory on the instance and not in the arguments bundle, so onCreateView closes the sheet when it
 * is rebuilt from saved state without one. Each choice invokes the callback and then dismisses
 * through exit, which dismisses only while the fragment is attached and Navigator.isValid accepts
 * it.
 */
package com.member.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.databinding.DialogBottomSelectPhotoBinding
import com.core.uikit.containers.BaseBottomDialogFragment
import navigation.Navigator

class BottomSelectPhotoDialog : BaseBottomDialogFragment() {

    private var binding: DialogBottomSelectPhotoBinding? = null

    private var mOnPrepared: ((Int) -> Unit)? = null


    init {
        setDraggable(true)
        setHideable(true)
    }

    private fun exit() {
        if (isAdded && Navigator.isValid(this)) {
            dismissAllowingStateLoss()
        }
    }

    private fun initView() {
        binding?.firstOption?.setOnClickListener {
            // The first option passes 19 and the second 16, and the callback runs before the
            // dismissal; cancel dismisses without calling it.
            mOnPrepared?.invoke(19)
            exit()
        }
        binding?.secondOption?.setOnClickListener {
            mOnPrepared?.invoke(16)
            exit()
        }
        //取消按钮点击事件
        binding?.cancel?.setOnClickListener {
            exit()
        }
    }

    private fun setOnPreparedListener(listener: ((Int) -> Unit)? = null)  {
        mOnPrepared = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Once inflated, the binding is kept and its root returned on later calls, so the
        // listeners are wired only once.
        if (binding == null) {
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            if (savedInstanceState != null && mOnPrepared == null) {
                // The callback cannot be restored after recreation, so the dialog closes rather than
                // take a choice that it cannot deliver.
                dismissAllowingStateLoss()
            }
            binding = DialogBottomSelectPhotoBinding.inflate(inflater, container, false)
            initView()
        }
        return binding?.root
    }

    companion object {


        private val TAG = BottomSelectPhotoDialog::class.java.simpleName


        @JvmStatic
        fun newInstance(onPrepared: ((Int) -> Unit)?) = BottomSelectPhotoDialog()
            .apply {
                setOnPreparedListener(onPrepared)
            val arg = Bundle()
            arguments = arg
        }

    }
}
