/*
 * Asks the user to confirm blocking or unblocking one member, using arguments that newInstance
 * stores and initData reads back when the view is first inflated. The prompt text picks a female
 * or male tip. titleText only dismisses, while subtitleText dismisses and requests the opposite of
 * the current block state. block shows the loading view, calls FollowManager.blockMember and
 * toasts any returned message; on success it dismisses and posts EventRefreshMemberRelation so
 * listeners can refresh the relation.
 */
package com.member.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.LoadingStateBinding
import com.core.common.event.member.EventRefreshMemberRelation
import com.core.common.utils.ToastUtils
import com.core.uikit.containers.BaseDialogFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import eventbus.EventBus as EventBusManager
import logging.Logger
import com.oioilive.R
import member.repository.FollowManager
import v3.DensityUtils

/**
 * 是否屏蔽用户
 */
class BlockConfirmDialog : BaseDialogFragment() {
    private val TAG = BlockConfirmDialog::class.java.simpleName
    private var binding: LoadingStateBinding? = null

    private var isBlocked = false
    private var memberId: String? = null
    private var isFemale = false

    companion object {
        @JvmStatic
        fun newInstance(isBlocked: Boolean, memberId: String?, isFemale: Boolean): BlockConfirmDialog {
            return BlockConfirmDialog()
                .apply {
                    arguments = Bundle().apply {
                        putBoolean("is_blocked", isBlocked)
                        putString("member_id", memberId)
                        putBoolean("is_female", isFemale)
                    }
                }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {

        dialog?.window?.setLayout(DensityUtils.dp2px(288), ViewGroup.LayoutParams.WRAP_CONTENT)

        binding?.let {
            it.actionText.text = getString(if (isFemale) R.string.block_confirm_tips_female else R.string.block_confirm_tips_male)
            it.titleText.setOnClickListener { v ->
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            // dismiss runs before the request, so by the time the callback fires binding may
            // already be null and the loading calls then do nothing.
            it.subtitleText.setOnClickListener { v ->
                dismiss()
                block(!isBlocked)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }


    }

    private fun initData() {
        // 是否已经屏蔽过好友
        isBlocked = arguments?.getBoolean("is_blocked", false) ?: false
        // 用户ID
        memberId = arguments?.getString("member_id", "")
        // With missing arguments both flags stay false and memberId is null.
        isFemale = arguments?.getBoolean("is_female", false) ?: false
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // onDestroyView clears binding, so a later view inflates afresh and reads the arguments
        // again.
        if (null == binding) {
            binding = LoadingStateBinding.inflate(inflater)

            initData()
            initView()
        }

        return binding?.root
    }

    // 屏蔽/取消屏蔽好友
    private fun block(isBlocked: Boolean) {
        Logger.d(TAG, "block::block=$isBlocked")
        showLoading()

        FollowManager.blockMember(memberId, isBlocked) { success: Boolean, msg: String? ->
            hideLoading()
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.show(msg)

            }

            if (!success) {
                return@blockMember
            }

            dismiss()
            EventBusManager.post(EventRefreshMemberRelation())
        }

    }

    private fun showLoading() {
        binding?.loadingView?.visibility = View.VISIBLE
        binding?.loadingView?.show()
    }

    private fun hideLoading() {
        binding?.loadingView?.hide()
        binding?.loadingView?.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
