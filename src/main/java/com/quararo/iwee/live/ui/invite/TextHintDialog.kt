/*
 * Shows a dialog that cannot be cancelled, with a message and one confirm button that dismisses
 * it. onCreate calls Router.inject before any view exists, and initView later reads content and
 * btntxt in onViewCreated. The binding is inflated only once and then reused, and onViewCreated
 * sets its root to 80% of the screen width.
 */
package com.quararo.iwee.live.ui.invite

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.core.uikit.containers.BaseDialogFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import pc.LiveLayoutBindingIds
import pc.StringResourceIds
import app.live.databinding.DialogButtonBaseBinding
import router.Router
import v3.StatusBarUtils

class TextHintDialog : BaseDialogFragment() {
    private var mBinding: DialogButtonBaseBinding? = null
    private var mContext: Context? = null

    var btntxt: String? = null

    var content: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseDialogFragment>.onCreate(savedInstanceState)
        mContext = getActivity()
        Router.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The existing binding is kept, so a recreated view reuses the same root and its earlier
        // text.
        if (mBinding == null) {
            mBinding = DataBindingUtil.inflate<DialogButtonBaseBinding>(
                LayoutInflater.from(getContext()),
                LiveLayoutBindingIds.textHintDialog,
                null,
                false
            )
        }
        return mBinding?.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<BaseDialogFragment>.onViewCreated(view, savedInstanceState)

        // Back presses and outside taps do not close the dialog, so the confirm button is the only
        // way out.
        setCancelable(false)
        initTheme()
        initView()
    }

    private fun initTheme() {
        // For a screen width of 1080 px this gives 864.0, which is stored as 864.
        val width: Double = StatusBarUtils.screenWidth * 0.8
        val params = mBinding?.root?.getLayoutParams()
        if (params != null) {
            params.width = width.toInt()
        }
    }

    private fun initView() {
        val confirmButton = mBinding?.btConfirm
        // When btntxt was never set, the button shows the default string resource instead.
        confirmButton?.text = if (btntxt != null) btntxt else getString(StringResourceIds.defaultButtonText)
        mBinding?.btConfirm?.setOnClickListener(View.OnClickListener { view: View? ->
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })

        val messageText = mBinding?.tvContent
        messageText?.text = content
    }
}
