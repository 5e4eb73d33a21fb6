/*
 * Shows a secondary settings screen with a bold title bar and two rows: one opens the set-password
 * screen and the other the delete-account screen, both through NavigationHost. Title setup runs
 * from initViews and click handlers from initListeners, each after the base class's own version.
 */
package com.member.setting

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.databinding.TitleBarBinding
import com.core.common.utils.AppContextHolder
import com.member.common.base.MemberVMFragment
import navigation.NavigationHost
import setpassword.SetPasswordViewModel
import com.oioilive.R
import navigation.Navigator
import logging.Logger2
class MemberSettingMoreFragment :
    MemberVMFragment<TitleBarBinding, SetPasswordViewModel>(false) {

    companion object {
        const val TAG = "MemberSettingMoreFragment"

        fun newInstance(): MemberSettingMoreFragment {
            return MemberSettingMoreFragment()
        }
    }

    /**
     * The colour and bold style are applied only while a context is attached; the title text and
     * back binding need only the binding.
     */
    private fun initTitleBar() {
        Logger2.log(TAG,"initTitleBar::")
        mBinding?.titleBar
            ?.setMiddleTitle(AppContextHolder.get().resources.getString(R.string.setting_more_title))
            ?.setBottomDivideWithVisibility(View.GONE)
            ?.leftImg?.let { Navigator.bindBack(it, this) }

        context?.let {
            val txtColor = ContextCompat.getColor(it, R.color.title_text_color)
            mBinding?.titleBar?.middleTxt?.setTextColor(txtColor)
            mBinding?.titleBar?.middleTxt?.typeface = Typeface.DEFAULT_BOLD
        }
    }

    override fun initListeners() {
        super.initListeners()
        // 设置登录密码
        mBinding?.itemInfo1?.setOnClickListener(View.OnClickListener {
            NavigationHost.openFragment(MemberSetPasswordFragment.newInstance(), true)
        })
        // 注销账户
        mBinding?.itemInfo2?.setOnClickListener(View.OnClickListener {
            NavigationHost.openFragment(MemberDeleteAccountFragment.create(), true)
        })

    }

    override fun initViews() {
        super.initViews()
        initTitleBar()
    }


    /**
     * Returns the same name and Chinese title as the main settings screen, so anything keyed on
     * these cannot tell the two screens apart.
     */
    override fun getName(): String {
        return "setting_page"
    }

    override fun getCnTitle(): String {
        return "设置页"
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TitleBarBinding {
        // The title-bar binding also holds the two item rows used above, and it is inflated
        // without attaching to the container.
        return TitleBarBinding.inflate(inflater, container, false)
    }
}
