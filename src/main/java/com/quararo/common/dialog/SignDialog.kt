package com.quararo.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.core.common.bean.live.DailyDialogBean
import com.core.common.utils.AppContextHolder
import com.core.common.utils.ToastUtils
import com.core.uikit.containers.BaseDialogFragment
import com.google.gson.Gson
import com.oioilive.R
import com.quararo.common.view.SignItemOtherView
import com.quararo.common.view.SignItemView
import commonbinding.LiveSignDialogBinding
import member.repository.MemberRepository
import storage.PrefStore

/**
 * The daily sign-in (/common/sign_dialog): the week of awards in "data" (a DailyDialogBean), the
 * days already taken marked, and the button that takes today's. Once today's award is taken, today
 * is stored under PREF_KEY_DAILY_DIALOG, so that the home asks again only on another day.
 */
class SignDialog : BaseDialogFragment() {

    private var binding: LiveSignDialogBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LiveSignDialogBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val data = arguments?.getSerializable("data") as? DailyDialogBean
        data?.list.orEmpty().forEach { day ->
            // A day whose award is not coins (a card or an item) shows the award's name and count.
            val cell = if (day.award_name.isNullOrEmpty()) {
                SignItemView(view.context).also {
                    it.binding?.dayText?.text = getString(R.string.sign_day, day.day_num ?: 0)
                    it.binding?.coinText?.text = getString(R.string.sign_coins, day.coins ?: 0)
                }
            } else {
                SignItemOtherView(view.context).also {
                    it.binding?.dayText?.text = getString(R.string.sign_day, day.day_num ?: 0)
                    it.binding?.awardText?.text = getString(R.string.sign_award, day.award_name, day.award_count ?: 1)
                }
            }
            cell.isSelected = day.status == 1
            cell.setBackgroundResource(if (day.status == 1) R.color.sign_day_taken else R.color.sign_day_open)
            binding.signDays.addView(cell, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }
        binding.signButton.setOnClickListener { sign() }
    }

    private fun sign() {
        binding?.signButton?.isEnabled = false
        MemberRepository.sign { success, day ->
            binding?.signButton?.isEnabled = true
            if (!success) return@sign
            PrefStore.getDefault().putString(
                "PREF_KEY_DAILY_DIALOG",
                Gson().toJson(DailyDialogBean(sign = DailyDialogBean.Sign(System.currentTimeMillis())))
            )
            ToastUtils.show(AppContextHolder.getContext().getString(R.string.sign_done, day?.coins ?: 0))
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
