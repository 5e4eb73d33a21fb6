/*
 * Drives a screen where the user types a verification code sent to an email address or phone
 * number, then logs in with it. The create factory packs the target into arguments, onCreate
 * unpacks them and registers for bus events, and the first onCreateView builds the view, wires
 * listeners and starts a 60-second resend cooldown. Resend calls MemberRepository.sendCaptcha and
 * restarts the cooldown on success. A completed code is submitted 500 ms later through
 * MemberRepository.login, which either posts a refresh event and navigates back or shows an error.
 * Most view updates go through DelayedRunner.post, and onDestroy undoes the bus registration and
 * stops the timer.
 */
package com.member.ui.collect

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.core.common.event.EventH5RefreshData
import com.core.common.utils.ToastUtils
import com.core.member.event.LoginEvent
import com.core.uikit.containers.BaseImmersiveFragment
import com.quararo.login.captcha.view.SecureCodeEditText
import databinding.MemberVerifyCodeBinding
import eventbus.EventBus as EventBusHelper
import logging.Logger
import navigation.NavigationHost
import member.repository.MemberRepository
import com.oioilive.R
import scheduler.DelayedRunner
import t3.StringUtils
import org.greenrobot.eventbus.Subscribe

class MemberVerifyCodeFragment : BaseImmersiveFragment() {
    companion object {
        private val TAG: String = javaClass.simpleName
        private const val PARAMS_TYPE = "params_type"
        private const val PARAMS_EMAIL = "params_email"
        private const val PARAM_PHONE_AREA = "param_phone_area"
        private const val PARAM_PHONE = "param_phone"
        private const val PARAM_SHORT_NAME = "param_short_name"

        fun create(
            type: Int?,
            email: String? = null,
            phoneArea: String? = null,
            phone: String? = null,
            shortName: String? = null
        ): MemberVerifyCodeFragment {
            val fragment = MemberVerifyCodeFragment()
            val args = Bundle()
            // A null type becomes 1, so create(null, email = x) opens in email mode.
            args.putInt(PARAMS_TYPE, type ?: 1)
            args.putString(PARAMS_EMAIL, email)
            args.putString(PARAM_PHONE, phone)
            args.putString(PARAM_PHONE_AREA, phoneArea)
            args.putString(PARAM_SHORT_NAME, shortName)
            fragment.arguments = args
            return fragment
        }
    }

    internal var binding: MemberVerifyCodeBinding? = null

    private var mCountDownTimer: CountDownTimer? = null

    private var type: Int? = null    // 1 为邮箱，其他值为手机号
    private var email: String? = null
    private var mPhoneArea: String? = null
    private var mPhoneNumber: String? = null
    private var mShortName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusHelper.register(this)
        setLightStatus(true)

        // Missing key gives 1, but with no arguments at all type stays null and initView takes the
        // phone branch.
        type = arguments?.getInt(PARAMS_TYPE, 1)
        // Null strings become empty so the tips text never prints the word null from string
        // templates.
        email = arguments?.getString(PARAMS_EMAIL) ?: ""
        mPhoneArea = arguments?.getString(PARAM_PHONE_AREA) ?: ""
        mPhoneNumber = arguments?.getString(PARAM_PHONE) ?: ""
        mShortName = arguments?.getString(PARAM_SHORT_NAME) ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept across view recreation, so a later onCreateView returns the same
        // root without rerunning initView, initListener or the countdown.
        if (null == binding) {
            binding = MemberVerifyCodeBinding.inflate(inflater, container, false)
            initView()
            initListener()
        }
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
        // Cancelling here stops further onTick and onFinish callbacks once the fragment is gone.
        mCountDownTimer?.cancel()
    }

    private fun requestFocus() {
        binding?.codeInput?.showSoftInput()
    }

    /**
     * Any LoginEvent hides the keyboard for the code field.
     */
    @Subscribe
    fun onLoginEvent(event: LoginEvent) {
        Logger.d(TAG, "onLoginEvent :: event = $event")
        binding?.codeInput?.hindSoftInput()
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is shown on every resume, not only the first.
        requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the top system inset is applied, as top padding of rootLayout, and the other
        // paddings keep their current values; if toWindowInsets yields null the top padding
        // becomes 0.
        this.view?.let { ViewCompat.setOnApplyWindowInsetsListener(it) { _, inset ->
            Logger.i(TAG, "onStart :: consume windows insets : inset = $inset")
            binding?.rootLayout?.apply {
                setPadding(
                    paddingLeft,
                    inset.toWindowInsets()?.systemWindowInsetTop ?: 0,
                    paddingRight,
                    paddingBottom
                )
            }
            // Returning CONSUMED stops the insets from being dispatched further down the view
            // tree.
            WindowInsetsCompat.CONSUMED
        } }
    }

    private fun initView() {
        binding?.let { mBinding ->
            activity?.apply {
                // Only type 1 shows the email; every other value, null included, shows the area
                // code, a space, then the number.
                if (type==1) {
                    mBinding.tipsTv.text = getString(R.string.verify_code_sent_to, "$email")
                } else {
                    mBinding.tipsTv.text = getString(R.string.verify_code_sent_to, "$mPhoneArea $mPhoneNumber")
                }
            }
            // The button is made visible here but startCountDown disables it until the cooldown
            // ends.
            mBinding.resendButton.visibility = View.VISIBLE

            startCountDown()

            binding?.sendHintTv?.visibility = View.GONE
        }
    }

    private fun initListener() {
        binding?.apply {
            backButton.setOnClickListener {
                NavigationHost.goBack()
            }
            resendButton.setOnClickListener {
                setLoading(true)
                MemberRepository.sendCaptcha(
                    type,
                    email,
                    mPhoneNumber,
                    mPhoneArea,
                    mShortName,
                    { success, msg ->
                        setLoading(false)
                        // setLoading(false) runs on both outcomes; a failure with a blank message
                        // shows no toast.
                        if (success) {
                            ToastUtils.showRes(R.string.success)
                            startCountDown()
                        } else if (!msg.isBlank()) {
                            ToastUtils.show(msg)
                        }
                    }
                )
            }
            // Each input change clears the error hint and resets the underline to line_color,
            // undoing what codeError set.
            codeInput.setOnInputListener(object : SecureCodeEditText.InputListener {
                override fun onInput(code: String) {
                    Logger.d(TAG, "sendHintTv gone")
                    errorHintTv?.visibility = View.GONE
                    activity?.let {
                        codeInput?.setUnderLineColor(ContextCompat.getColor(it, R.color.line_color))
                    }
                }

                override fun onSuccess(code: String) {
                    // Each onSuccess schedules its own submit after 500 ms, so two calls within
                    // that window submit twice.
                    DelayedRunner.postDelayed(500) { submit(code) }
                }
            })
        }
    }

    private fun startCountDown() {
        DelayedRunner.post {
            Logger.i(TAG, "startCountDown ::")
            // Cancelling the previous timer keeps two timers from writing the button label at
            // once.
            mCountDownTimer?.cancel()
            // Sixty seconds with one-second ticks; the label uses whole seconds by integer
            // division, so 45900 ms left shows 45s.
            mCountDownTimer = object : CountDownTimer(60 * 1000L, 1000L) {
                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                    DelayedRunner.post {
                        activity?.let {
                            binding?.resendButton?.text = it.getString(
                                R.string.resend_countdown,
                                "${millisUntilFinished / 1000}s"
                            ) + " "
                        }
                        binding?.resendButton?.setTextColor(Color.parseColor("#3B374E"))
                    }
                }

                override fun onFinish() {
                    DelayedRunner.post {
                        binding?.resendButton?.isEnabled = true
                        activity?.let { binding?.resendButton?.text = it.getString(R.string.resend) }
                        binding?.resendButton?.setTextColor(Color.parseColor("#373AFF"))
                    }
                }
            }
            mCountDownTimer?.start()
            // Disabled right after start, and only onFinish enables it again.
            binding?.resendButton?.isEnabled = false
        }
    }

    /**
     * Hides the send hint, shows the given text in the error hint and turns the underline to
     * error_color.
     */
    private fun codeError(info: String?) {
        DelayedRunner.post {
            Logger.d(TAG, "sendHintTv visible")
            binding?.sendHintTv?.visibility = View.GONE
            binding?.errorHintTv?.visibility = View.VISIBLE
            binding?.errorHintTv?.text = info

            activity?.let {
                binding?.codeInput?.setUnderLineColor(ContextCompat.getColor(it, R.color.error_color))
            }
        }
    }

    /**
     * Posted so it can be called from repository callbacks.
     */
    private fun setLoading(loading: Boolean) {
        DelayedRunner.post {
            if (loading) {
                binding?.loadingView?.show()
            } else {
                binding?.loadingView?.hide()
            }
        }
    }

    private fun submit(code: String) {
        Logger.i(TAG, "submit ::")
        setLoading(true)
        // Argument order differs from sendCaptcha: the code sits between the area and the short
        // name.
        MemberRepository.login(
            type, email, mPhoneNumber, mPhoneArea, code, mShortName,
            { success, message ->
                DelayedRunner.post {
                    setLoading(false)
                    if (success) {
                        // The refresh event is posted before goNext so listeners see it before
                        // navigation.
                        EventBusHelper.post(EventH5RefreshData())
                        goNext()
                    } else if (!message.isBlank()) {
                        codeError(message)
                    }
                }
            },
            {
                // The second callback's text goes to errorHint, not codeError, so it appears in
                // the send hint.
                DelayedRunner.post {
                    errorHint(it)
                }
            })
    }

    private fun errorHint(msg: String?) {
        // Null or empty text, or no binding, leaves the view untouched.
        if (StringUtils.isEmpty(msg)) return
        val sendHintTv = binding?.sendHintTv ?: return
        sendHintTv.visibility = View.VISIBLE
        sendHintTv.text = msg
        // Selection, single line and MARQUEE together let long text scroll instead of wrapping.
        sendHintTv.isSelected = true
        sendHintTv.setSingleLine(true)
        sendHintTv.ellipsize = TextUtils.TruncateAt.MARQUEE
        sendHintTv.isFocusable = true
        sendHintTv.isFocusableInTouchMode = true
    }

    /**
     * Clears the send hint, then leaves the screen the same way the back button does.
     */
    private fun goNext() {
        DelayedRunner.post {
            Logger.i(TAG, "goNext ::")
            binding?.sendHintTv?.visibility = View.GONE
            NavigationHost.goBack()
        }
    }
}
