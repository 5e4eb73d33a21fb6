/*
 * Lets a member set a login password, or change it when the session's is_set_password flag is
 * true. That flag shows or hides the old-password row, picks which field gets keyboard focus, and
 * decides whether the old password counts toward enabling the confirm button. Each field's watcher
 * stores its text in a field and reruns check(). The confirm click compares the two new entries,
 * signs the passwords with SignHelper and passes them to SetPasswordPresenter, which reports
 * success back through the SetPasswordView callback onSetPassword. The presenter and view model
 * are created in onAttach, so they exist before any view or listener setup uses them.
 */
package com.member.setting

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.databinding.MemberFragmentSetPasswordBinding as MemberSetPasswordBinding
import com.core.common.utils.AppContextHolder
import com.core.common.utils.ToastUtils
import com.member.common.base.MemberVMFragment
import session.SessionManager
import navigation.NavigationHost
import setpassword.SetPasswordPresenter
import setpassword.SetPasswordView
import setpassword.SetPasswordViewModel
import setpassword.SetPasswordModel as Repository
import com.oioilive.R
import keyboard.KeyboardUtils
import v3.SignHelper
import navigation.Navigator
import logging.Logger2

class MemberSetPasswordFragment:MemberVMFragment<MemberSetPasswordBinding,SetPasswordViewModel>(false),SetPasswordView {

    /**
     * Latest text of each field, null until that field's watcher first fires; check() and the
     * confirm handler read these instead of the views.
     */
    private var oldPassword:String ?= null
    private var newPassword:String ?= null
    private var againPassword:String ?= null
    /**
     * True while the matching field shows its text in plain form; the click handler flips it only
     * after passwordToggle has used the old value.
     */
    private var isShowOldPassword:Boolean = false
    private var isShowNewPassword:Boolean = false
    private var isShowAgainPassword:Boolean = false
    private var presenter:SetPasswordPresenter?=null

    override fun getCnTitle(): String = "设置页"

    override fun getName(): String = "setting_page"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both are assigned here, ahead of view creation, because presenter callbacks and the base
        // class's view model use depend on them being set.
        mViewModel = ViewModelProvider(this).get(SetPasswordViewModel::class.java)
        presenter = SetPasswordPresenter(Repository(),this)
    }

    override fun onResume() {
        super.onResume()
        // Opens the keyboard on the first field the user must fill: the old password when one is
        // already set, otherwise the new one.
        val t = if(SessionManager.getInstance().getUserInfo().is_set_password == true){
            mBinding?.etOldPassword
        } else {
            mBinding?.etNewPassword
        }
        KeyboardUtils.show(activity,t)
    }

    private fun initTitleBar() {
        Logger2.log(TAG, "initTitleBar::")
        mBinding?.titleBar?.apply {
            setMiddleTitle(AppContextHolder.get().resources.getString(R.string.set_password_title))
                ?.setBottomDivideWithVisibility(View.GONE)
                ?.leftImg?.let { Navigator.bindBack(it, this@MemberSetPasswordFragment) }
        }
        context?.apply {
            val color = ContextCompat.getColor(this, R.color.title_color)
            //设置标题的颜色
            mBinding?.titleBar?.middleTxt?.setTextColor(color)
            //设置标题的文字粗体
            mBinding?.titleBar?.middleTxt?.typeface = Typeface.DEFAULT_BOLD
        }
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): MemberSetPasswordBinding {
        return MemberSetPasswordBinding.inflate(layoutInflater, parent, false)
    }

    override fun initViews() {
        super.initViews()
        initTitleBar()
        // The same flag also drives check(), so a hidden old-password row is never required for
        // the button to enable.
        if(SessionManager.getInstance().getUserInfo().is_set_password == true){
            mBinding?.layoutOldPassword?.visibility = View.VISIBLE
        } else {
            mBinding?.layoutOldPassword?.visibility = View.GONE
        }
    }

    override fun initListeners() {
        super.initListeners()
        mBinding?.etOldPassword?.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                oldPassword = p0.toString()
                check()
            }
        })
        mBinding?.etNewPassword?.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                newPassword = p0.toString()
                check()
            }
        })
        mBinding?.etAgainPassword?.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                againPassword = p0.toString()
                check()
            }
        })
        mBinding?.ivOldPasswordToggle?.setOnClickListener {
            passwordToggle(isShowOldPassword,mBinding?.etOldPassword,mBinding?.ivOldPasswordToggle)
            isShowOldPassword = !isShowOldPassword
        }
        mBinding?.ivNewPasswordToggle?.setOnClickListener {
            passwordToggle(isShowNewPassword,mBinding?.etNewPassword,mBinding?.ivNewPasswordToggle)
            isShowNewPassword = !isShowNewPassword
        }
        mBinding?.ivAgainPasswordToggle?.setOnClickListener {
            passwordToggle(isShowAgainPassword,mBinding?.etAgainPassword,mBinding?.ivAgainPasswordToggle)
            isShowAgainPassword = !isShowAgainPassword
        }
        mBinding?.btnConfirm?.setOnClickListener {
            // check() validates only lengths, so two entries of valid length that differ, such as
            // "abcd1234" and "abcd1235", enable the button and are caught here with a toast.
            if(newPassword != againPassword){
                ToastUtils.show(getString(R.string.password_not_match))
            } else {
                // Each value is signed only when non-null; when no old password is set,
                // oldPassword stays null and null is passed on.
                presenter?.setPassword(
                    oldPassword?.let { SignHelper.sign(
                        it, SignHelper.SignType.MEMBER) },
                    newPassword?.let { SignHelper.sign(
                        it, SignHelper.SignType.MEMBER) }
                )
            }
        }
    }

    private fun check(){
        val isSetPassword = SessionManager.getInstance().getUserInfo().is_set_password == true
        // Elvis binds tighter than in, so each term reads (length ?: 0) in 8..16. A field never
        // typed into counts as 0 and keeps the button disabled. For example, lengths of 7 or 17
        // disable it, while 8 and 16 pass.
        mBinding?.btnConfirm?.isEnabled = if(isSetPassword){
            (oldPassword?.length ?: 0 in 8..16) &&
                    (newPassword?.length ?: 0 in 8..16) &&
                    (againPassword?.length ?: 0 in 8..16)
        } else {
            (newPassword?.length ?: 0 in 8..16) &&
                    (againPassword?.length ?: 0 in 8..16)
        }
    }

    /**
     * isShow is the state before the click. True masks the text again and shows the open-eye icon.
     * False reveals the text and shows the closed-eye icon.
     */
    private fun passwordToggle(isShow:Boolean,text: EditText?,image: ImageView?){
        if(isShow){
            text?.transformationMethod = PasswordTransformationMethod.getInstance()
            image?.setImageResource(R.drawable.ic_eye_open)
        } else {
            image?.setImageResource(R.drawable.ic_eye_close)
            text?.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
    }

    override fun onSetPassword() {
        // Called by the presenter after a successful change: re-runs the session's auto-login
        // check, then leaves for the home screen.
        SessionManager.getInstance().checkAutoLogin()
        NavigationHost.goHome()
    }

    override fun onUnRegisterMember() {

    }

    companion object {
        /**
         * Log tag used by initTitleBar.
         */
        const val TAG = "MemberSetPasswordFragment"
        /**
         * Get a new instance of [MemberSetPasswordFragment].
         * @return a newly created instance of [MemberSetPasswordFragment].
         */
        fun newInstance() =
            MemberSetPasswordFragment()
    }

}
