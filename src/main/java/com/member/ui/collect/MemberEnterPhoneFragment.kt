/*
 * Collects a phone number, checks the network, asks MemberRepository to send a verification code
 * for it, and on success replaces itself with MemberVerifyCodeFragment. onCreate starts the
 * country-list request before any view exists. countryListLoading lets onCreateView show the
 * loading view if the result has not arrived yet. setCountryList later sorts the list, picks the
 * selected country and clears loading. mCountryBean is the single selected country: it drives the
 * code label, the captcha request and the arguments of the next screen. A text watcher on the
 * input enables Next, and goNext runs the request and routes the result.
 */
package com.member.ui.collect

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import databinding.FragmentMemberEnterPhoneBinding
import com.core.common.bean.login.CountryBean
import com.core.common.bean.login.CountryListBean
import com.core.common.listeners.NoDoubleClickListener
import com.core.uikit.containers.BaseImmersiveFragment
import com.quararo.config.bean.AppConfiguration
import com.quararo.login.captcha.dialog.SelectCountryDialog
import resources.Colors
import resources.Strings
import member.repository.MemberRepository
import network.NetworkUtils
import scheduler.DelayedRunner
import t3.StringUtils
import keyboard.KeyboardUtils
import navigation.NavigationHost
import logging.Logger
import header.RequestHeaders
import country.CountryListRepository
import config.ConfigManager

class MemberEnterPhoneFragment : BaseImmersiveFragment() {

    companion object {
        private val TAG = MemberEnterPhoneFragment::class.java.simpleName

        fun create(): MemberEnterPhoneFragment {
            return MemberEnterPhoneFragment()
        }
    }

    private var v3Module: AppConfiguration? = null

    private var _binding: FragmentMemberEnterPhoneBinding? = null

    /**
     * Default selection, kept unless the fetched list supplies a hit_target or the user picks
     * another entry in the country dialog.
     */
    private var mCountryBean = CountryBean("\ud83c\uddf9\ud83c\uddf7", "Turkey", "+90", "T", "TR")
    /**
     * Filled in place rather than reassigned, so notifyData on an open dialog can show the
     * refreshed entries.
     */
    private var mCountryList = ArrayList<CountryBean>()
    private var countryDialog : SelectCountryDialog? = null
    /**
     * True from the start of the fetch until setCountryList finishes, covering the case where the
     * view is created before the callback returns.
     */
    private var countryListLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        v3Module = ConfigManager.get()
        setLightStatus(true)

        val requestHeader = context?.let { RequestHeaders.parseRequestHeader(it) }
        // Set before the request starts, so the later onCreateView already sees it and shows the
        // loading view.
        countryListLoading = true
        // A missing context gives an empty header. The callback posts to DelayedRunner, and
        // setCountryList posts once more before touching views.
        CountryListRepository().getCountryList(requestHeader ?: "") { _, countryListBean, _ ->
            DelayedRunner.post {
                setCountryList(countryListBean)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding outlives view recreation. Inflating and initView run only on the first call,
        // so listeners and the text watcher are not attached twice, and later calls return the
        // same root.
        if (_binding == null) {
            _binding = FragmentMemberEnterPhoneBinding.inflate(inflater, container, false)
            initView()
            if (countryListLoading) setLoading(true)
        }
        return _binding?.root
    }

    override fun onResume() {
        super.onResume()
        Logger.i(TAG, "onResume")
        // Runs on every resume, including when returning from another screen, so the keyboard
        // reopens on the phone input each time.
        KeyboardUtils.showKeyboard(activity, _binding?.etPhoneInput)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies the top system inset as padding on the top bar, then returns CONSUMED so
        // descendants do not receive the same inset again.
        this.view?.let { v ->
            ViewCompat.setOnApplyWindowInsetsListener(v) { _, inset ->  //将窗口分发下来的 inset 传递给子 View
                Logger.i(TAG, "onViewCreated :: consume windows insets : inset = $inset")
                _binding?.layoutTopBar?.let {
                    it.updatePadding(
                        top = inset.toWindowInsets()?.systemWindowInsetTop ?: 0
                    )
                }
                return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
            }
        }
    }

    private fun setLoading(isVisible: Boolean) {
        if (isVisible) {
            _binding?.loadingView?.show()
        } else {
            _binding?.loadingView?.hide()
        }
    }

    private fun initView() {
        formatPhoneInput(_binding?.etPhoneInput, _binding?.ivClear)
        _binding?.ivClear?.setOnClickListener {
            _binding?.etPhoneInput?.setText("")
        }
        // Stays disabled until the text watcher sees at least one character.
        _binding?.btnNext?.isEnabled = false
        _binding?.btnNext?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                goNext()
            }
        })
        _binding?.layoutContent?.setOnClickListener {
            KeyboardUtils.hideKeyboard(activity, _binding?.etPhoneInput)
        }
        _binding?.ivBack?.setOnClickListener {
            KeyboardUtils.closeKeyboard(activity, _binding?.etPhoneInput)
            NavigationHost.popFragment()
        }
        _binding?.tvCountryCode?.setOnClickListener(object : NoDoubleClickListener() {

            override fun onNoDoubleClick(v: View?) {

                // A pick updates the selected country and its label, then clears the input.
                // Clearing also disables Next through the watcher. Dismissing the dialog reopens
                // the keyboard after a 200 ms delay.
                countryDialog = SelectCountryDialog.show(mCountryList, {
                    it?.let {
                        mCountryBean = it
                        setCountryCode()
                        _binding?.etPhoneInput?.setText("")
                    }
                }, {
                    Logger.i(TAG, "SelectCountryDialog dismiss")
                    DelayedRunner.post(200L) {
                        KeyboardUtils.showKeyboard(activity, _binding?.etPhoneInput)
                    }
                })

                countryDialog?.let {
                    NavigationHost.showDialog(it)
                }
            }
        })
    }

    /**
     * Null or empty messages leave the tip unchanged. The marquee only scrolls because the tip is
     * also made selected, single-line and focusable.
     */
    private fun errorHint(error: String?) {
        if (StringUtils.isEmpty(error)) {
            return
        }

        _binding?.tvErrorTip?.let { tip ->
            tip.visibility = View.VISIBLE
            tip.text = error
            tip.isSelected = true
            tip.isSingleLine = true
            tip.ellipsize = TextUtils.TruncateAt.MARQUEE
            tip.isFocusable = true
            tip.isFocusableInTouchMode = true
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setCountryCode() {
        // The label is the flag string followed directly by the area code, with no separator.
        _binding?.tvCountryCode?.text = mCountryBean.national_flag + mCountryBean.area_code
    }

    private fun setCountryList(countryListBean: CountryListBean?) {
        DelayedRunner.post {

            countryListBean?.list?.let { list ->
                if (list.size > 1) {
                    // Sorts the fetched list in place by sort_key. compareValues places null keys
                    // before non-null ones.
                    list.sortWith(Comparator { o1, o2 -> compareValues(o1.sort_key, o2.sort_key) })
                }
            }

            // Without a hit_target the current selection is kept. With a null countryListBean,
            // only the label refresh and the clearing of loading still happen.
            countryListBean?.hit_target?.let {
                mCountryBean = it
            }

            setCountryCode()

            countryListBean?.list?.let {
                mCountryList.clear()
                mCountryList.addAll(it)
                countryDialog?.notifyData()
            }

            countryListLoading = false
            setLoading(false)
        }
    }

    private fun formatPhoneInput(etInput: EditText?, ivClear: ImageView?) {
        etInput?.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            // The hint is restored whenever the field becomes empty. It is cleared only when the
            // text reaches exactly one character, so pasting a longer value keeps the hint in
            // place.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (p0.isNullOrEmpty()) {
                    context?.let {
                        etInput.hint = it.getString(Strings.phoneInputHint)
                    }
                } else if (p0.length == 1){
                    etInput.hint = ""
                }
            }

            // Every edit resets the phone tip to its normal text and color, undoing any message
            // left by phoneNumberError.
            override fun afterTextChanged(p0: Editable) {
                if (p0.length > 0) {
                    ivClear?.visibility = View.VISIBLE
                    _binding?.btnNext?.isEnabled = true
                } else {
                    ivClear?.visibility = View.GONE
                    _binding?.btnNext?.isEnabled = false
                }

                context?.apply {
                    _binding?.tvPhoneTip?.text = this.getText(Strings.phoneInputTip)
                    _binding?.tvPhoneTip?.setTextColor(ContextCompat.getColor(this, Colors.tipNormal))
                }
            }
        })
    }

    /**
     * Hides the network banner so only one error shows at a time, then puts the server message
     * under the input in the error color.
     */
    private fun phoneNumberError(errMsg : String) {
        _binding?.tvErrorTip?.visibility = View.GONE
        context?.let {
            _binding?.tvPhoneTip?.setTextColor(ContextCompat.getColor(it, Colors.tipError))
        }
        _binding?.tvPhoneTip?.text = errMsg
    }

    /**
     * Pops this fragment before showing the verification screen, so back from there does not
     * return here. It passes the same 2 and null that were sent with the captcha request.
     */
    private fun goNext(phone: String) {
        NavigationHost.popFragment()
        val memberVerifyCode = MemberVerifyCodeFragment.create(
            2,
            null,
            mCountryBean.area_code,
            phone,
            mCountryBean.short_name)
        NavigationHost.showFragment(memberVerifyCode)
        _binding?.tvErrorTip?.visibility = View.GONE
    }

    private fun goNext() {
        // Spaces are removed before the empty check and the request, e.g. "555 123 4567" becomes
        // "5551234567".
        val phone = _binding?.etPhoneInput?.text.toString().replace(" ", "")
        if (StringUtils.isEmpty(phone)) {
            return
        }

        // Without a network the request is skipped, and the loading view is never shown.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            errorHint(context?.getString(Strings.networkError) ?: "")
            return
        }

        setLoading(true)

        // Only hiding the loading view is posted to DelayedRunner. The success or error branch
        // runs directly inside the callback.
        MemberRepository.sendCaptcha(
            2,
            null,
            phone,
            mCountryBean.area_code,
            mCountryBean.short_name
        ) { success, error ->
            // 所有回调
            DelayedRunner.post {
                setLoading(false)
            }

            // 具体错误提示理由
            if (success) {
                goNext(phone)
            } else {
                phoneNumberError(error)
            }
        }
    }
}
