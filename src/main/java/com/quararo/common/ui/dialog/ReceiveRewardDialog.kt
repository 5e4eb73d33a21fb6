/*
 * Shows a reward popup with an animated box and the coin count, and reports a popup exposure with
 * position "center" when the fragment is created. Callers build it through newInstance, which puts
 * title, titleCn and coin into the arguments and keeps the callback on the instance. Tapping the
 * receive button dismisses the popup and then invokes the callback with true; the back key only
 * dismisses.
 */
package com.quararo.common.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.core.common.listeners.NoDoubleClickListener

import navigation.Navigator
import va.ScreenUtils

import commonbinding.LiveReceiveRewardDialogBinding as ReceiveRewardBinding

import tracking.EventTracker

class ReceiveRewardDialog : DialogFragment() {
    private var mContext: Context? = null

    private var mBinding: ReceiveRewardBinding? = null

    private var title: String? = null
    private var titleCn: String? = null
    private var coin: Int? = null
    /**
     * Only newInstance sets this field and it is not saved in the arguments, so an instance
     * restored by the framework has it null and the safe call skips it.
     */
    private var callback: ((isOk: Boolean) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity

        // 从 arguments 获取数据
        val args = arguments
        title = args?.getString("title")
        titleCn = args?.getString("titleCn")
        // getInt gives 0 for a missing key, so coin is null only when there are no arguments at
        // all.
        coin = args?.getInt("coin")

        // Exposure is reported from onCreate, so it is sent again each time the fragment is
        // created anew.
        EventTracker.trackPopupExpose(
            title,
            titleCn,
            "center",
            "vip_daily_award_pop"
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Overriding onBackPressed sends the back key through safeDismiss, so the Navigator check
        // applies there too.
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                safeDismiss()
            }

            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                // A ColorDrawable of color 0 is fully transparent, so only the inflated layout is
                // visible.
                window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(0))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = mBinding
        if (binding == null) {
            mBinding = ReceiveRewardBinding.inflate(inflater, container, false)
        }
        return mBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The effect is stopped while the binding is still held, because after the next line it
        // can no longer be reached.
        mBinding?.svgaReward?.stopEffect()
        mBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTheme()
        initView()
    }

    /**
     * 进行弹框的适配，宽高 MATCH
     */
    private fun initTheme() {
        val params = mBinding?.root?.layoutParams
        if (params != null) {
            activity?.let { params.width = ScreenUtils.screenWidth(it) }
            activity?.let { params.height = ScreenUtils.screenHeight(it) }
        }
    }

    /**
     * 初始化布局
     */
    private fun initView() {
        mBinding?.svgaReward?.let {
            it.stopEffect()
            it.setmLoops(0)
        }

        mBinding?.let { binding ->
            binding.svgaReward?.showEffectTo("gift_diamond_box.svga", null, null, null)
            // newInstance stores a null coin as 0, so a coin of 50 shows "X50" and a null shows
            // "X0".
            binding.tvCoin.text = "X$coin"
            binding.layoutReward.visibility = View.VISIBLE
        }

        initListener()
    }

    /**
     * 按钮初始化
     */
    private fun initListener() {
        val binding = mBinding ?: return
        
        binding.btnReceive.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Dismiss comes before the callback, and the callback fires even when canDismiss
                // refuses the dismiss.
                safeDismiss()
                callback?.invoke(true)
            }
        })
    }

    private fun safeDismiss() {
        if (isAdded) {
            if (Navigator.canDismiss(this)) {
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        fun newInstance(title: String, titleCn: String, coin: Int?, callback: ((isOk: Boolean) -> Unit)): ReceiveRewardDialog {
            val dialog = ReceiveRewardDialog()
            val args = Bundle().apply {
                putString("title", title)
                putString("titleCn", titleCn)
                // The Bundle cannot hold a null Int here, so a null coin becomes 0.
                putInt("coin", coin ?: 0)
            }
            dialog.arguments = args
            dialog.callback = callback
            return dialog
        }
    }
}
