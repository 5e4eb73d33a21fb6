/*
 * Offers a bottom sheet with one photo action, either delete or replace as chosen by the isDel
 * argument, plus a second button that only closes. The chosen action reaches the caller as an Int
 * code through callback. onCreateView does all of its setup only while binding is still null.
 */
package com.member.ui.baseinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.databinding.ConfirmBarBinding
import com.core.uikit.containers.BaseBottomDialogFragment
import com.core.common.listeners.NoDoubleClickListener
import com.oioilive.R
import logging.Logger
class EditMainPhotoDialog : BaseBottomDialogFragment() {
    private var binding: ConfirmBarBinding? = null
    private var isDel: Boolean = false
    /**
     * Public, so a caller can also set it after newInstance; it receives ACTION_EDIT_REPLACE or
     * ACTION_EDIT_DELETE.
     */
    var callback: ((Int) -> Unit)? = null

    companion object {
        const val ACTION_EDIT_REPLACE : Int = 1
        const val ACTION_EDIT_DELETE : Int = 2
        const val TAG = "EditMainPhotoDialog"
        const val IS_DEL = "is_del"

        fun newInstance(isDel: Boolean, callback: ((Int) -> Unit)?): EditMainPhotoDialog {
            val fragment = EditMainPhotoDialog()
            val args = Bundle()
            args.putBoolean(IS_DEL, isDel)
            fragment.arguments = args
            fragment.callback = callback
            return fragment
        }
    }
    private fun initDate() {
        // With no arguments this falls back to false, which selects the replace action.
        isDel = arguments?.getBoolean(IS_DEL) ?: false
    }

    private fun initView() {
        // When true, the button shows the delete text and sends 2; when false, it shows the
        // replace text and sends 1.
        if (isDel) {
            binding?.button2?.text = context?.getString(R.string.delete_photo)
            binding?.button2?.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    // The dismiss is requested before the callback runs, so the caller's handler
                    // acts after the close has started.
                    dismissAllowingStateLoss()
                    callback?.invoke(ACTION_EDIT_DELETE)
                }
            })
        } else {
            binding?.button2?.text = context?.getString(R.string.replace_photo)
            binding?.button2?.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    dismissAllowingStateLoss()
                    callback?.invoke(ACTION_EDIT_REPLACE)
                }
            })
        }
        binding?.button1?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                dismissAllowingStateLoss()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is never cleared, so a later call returns the existing root without running
        // the setup again.
        if (binding == null) {
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            if (savedInstanceState != null && callback == null) {
                // The callback cannot be restored after recreation, so the dialog closes rather than
                // take a choice that it cannot deliver.
                dismissAllowingStateLoss()
            }
            binding = ConfirmBarBinding.inflate(inflater, container, false)
            initDate()
            initView()
            Logger.i(TAG, "onCreateView")
        }
        return binding?.root
    }
}
