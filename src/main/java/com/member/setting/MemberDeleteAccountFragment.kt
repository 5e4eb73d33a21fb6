/*
 * Shows the signed-in member's avatar, nickname and formatted member id from the session, and
 * offers a button that asks the presenter to unregister the account. onAttach creates the view
 * model and the presenter, passing this fragment as the presenter's view. A button tap goes to
 * presenter.unRegisterMember, and the result comes back through the onUnRegisterMember callback.
 * That callback posts a LogoutEvent and then shows a one-button confirmation dialog.
 */
package com.member.setting

import setpassword.SetPasswordPresenter
import setpassword.SetPasswordView
import setpassword.SetPasswordViewModel
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.core.common.utils.AppContextHolder
import com.core.member.event.LogoutEvent
import com.member.common.base.MemberVMFragment
import com.member.common.dialog.TextCommonSingleButtonDialog
import app.databinding.BaseTitleBarBinding
import eventbus.EventBus as EventBusHelper
import image.ImageLoader
import logging.Logger2
import setpassword.SetPasswordModel
import navigation.Navigator
import com.oioilive.R
import session.SessionManager

class MemberDeleteAccountFragment : MemberVMFragment<BaseTitleBarBinding, SetPasswordViewModel>(false),
    SetPasswordView {

    companion object {
        const val TAG = "MemberDeleteAccountFragment"

        fun create(): MemberDeleteAccountFragment = MemberDeleteAccountFragment()
    }

    /**
     * Nullable until onAttach assigns it, so the safe call in the click listener does nothing
     * while it is null.
     */
    private var presenter: SetPasswordPresenter? = null
    private fun initTitleBar() {
        Logger2.log(TAG, "initTitleBar::")
        // The title text is read through AppContextHolder's context, and the title bar's left
        // image is bound to Navigator as the back control for this fragment.
        mBinding?.titleBar?.setMiddleTitle(AppContextHolder.getContext().resources.getString(R.string.member_delete_account_title))
            ?.setBottomDivideWithVisibility(View.GONE)?.leftImg?.let { Navigator.bindBack(it, this) }
        // The colour lookup needs a Context, so the title colour and bold face are applied only
        // while the fragment has one.
        context?.let {
            mBinding?.titleBar?.middleTxt?.setTextColor(ContextCompat.getColor(it, R.color.member_title_text))
            mBinding?.titleBar?.middleTxt?.typeface = Typeface.DEFAULT_BOLD
        }
    }

    override fun getCnTitle(): String = "设置页"

    override fun getName(): String = "setting_page"

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BaseTitleBarBinding =
        BaseTitleBarBinding.inflate(inflater, container, false)

    override fun initListeners() {
        super.initListeners()
        // The tap only starts the request; success is handled in onUnRegisterMember, and this code
        // adds no handling for failure.
        mBinding?.btnDeleteAccount?.setOnClickListener {
            presenter?.unRegisterMember()
        }
    }

    override fun initViews() {
        super.initViews()
        initTitleBar()

        // The same session member is read again for the nickname and the id, so all three views
        // show the same member.
        ImageLoader.load(
            mBinding?.ivAvatar, SessionManager.getInstance().getMember().avatar
        )

        mBinding?.tvNickname?.text = SessionManager.getInstance().getMember().nickname
        mBinding?.tvMemberId?.text = getString(R.string.member_id_format, SessionManager.getInstance().getMember().member_id)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The view model is scoped to this fragment, and the presenter built next gets this
        // fragment as its view.
        mViewModel = ViewModelProvider(this).get(SetPasswordViewModel::class.java)
        presenter = SetPasswordPresenter(SetPasswordModel(), this)
    }

    override fun onSetPassword() {
    }

    override fun onUnRegisterMember() {
        // The logout event is posted before the dialog, and the dialog is shown only if the
        // fragment still has a context.
        EventBusHelper.post(LogoutEvent())

        context?.let {
            TextCommonSingleButtonDialog(it).setContentText(getString(R.string.member_account_successfully_canceled))
                .setPositiveText(R.string.member_ok).show()
        }
    }
}
