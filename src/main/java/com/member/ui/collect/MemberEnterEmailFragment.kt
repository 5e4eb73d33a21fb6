/*
 * Collects an email address in a search-bar-style layout: each text change re-validates the input,
 * and the result either enables or disables the send button. When the enabled button is tapped, a
 * captcha is requested through MemberRepository with a loading indicator shown meanwhile. On
 * success the screen is dismissed and MemberVerifyCodeFragment is shown with the same input.
 */
package com.member.ui.collect

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.core.common.listeners.NoDoubleClickListener
import com.core.uikit.containers.BaseFragment
import app.databinding.SearchBarBinding
import keyboard.KeyboardUtils
import navigation.NavigationHost
import member.repository.MemberRepository
import scheduler.DelayedRunner

class MemberEnterEmailFragment : BaseFragment() {
    /**
     * Kept for the fragment's whole lifetime, so onCreateView reuses the same views and listeners
     * when the view is recreated.
     */
    private var binding: SearchBarBinding? = null

    companion object Factory {
        fun create(): MemberEnterEmailFragment = MemberEnterEmailFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating only once keeps initView from attaching duplicate listeners.
        if (this.binding == null) {
            this.binding = SearchBarBinding.inflate(inflater, container, false)
            initView()
        }
        return this.binding?.root
    }

    private fun initView() {
        this.binding?.let { binding ->
            binding.searchBarClose.setOnClickListener {
                // 移除本fragment
                val lastFragment = NavigationHost.topFragment()
                val lastTag = lastFragment?.tag
                // The keyboard is hidden only when the top fragment's tag is null or blank;
                // otherwise the dismiss happens with the keyboard left as is.
                if (lastTag.isNullOrBlank()) {
                    KeyboardUtils.hideKeyboard(activity, this.binding?.searchBarInput)
                }
                NavigationHost.dismiss()
            }
            binding.searchBarInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Validation runs after every edit, so the button state always follows the
                    // current text.
                    check(s.toString())
                }
            })
            binding.searchBarLoadingTip.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    // The raw text is sent, not the space-merged form that check measures.
                    val inputString = binding.searchBarInput.text.toString()
                    KeyboardUtils.hideSoftInput(activity, this@MemberEnterEmailFragment.binding?.searchBarInput)
                    setLoading(true)
                    // The loading indicator is hidden through DelayedRunner.post whether or not
                    // the request succeeds; navigation happens only on success.
                    MemberRepository.sendCaptcha(1, inputString) { success, _ ->
                        DelayedRunner.post {
                            setLoading(false)
                        }
                        if (success) {
                            // Dismissing before show replaces this screen with the verify-code
                            // screen, so back does not return here.
                            NavigationHost.dismiss()
                            NavigationHost.show(MemberVerifyCodeFragment.create(1, inputString))
                        }
                    }
                }
            })
            setOnBackListener { NavigationHost.dismiss() }
        }
    }

    private fun check(str: String) {
        val s = mergeSpaces(str)
        // Length is measured after mergeSpaces, e.g. "  a   b " becomes "a b" (3 characters) and
        // passes, while " a " becomes "a" and fails.
        if (s.length < 2 || s.length > 30) {
            showError()
        } else {
            showError(false)
        }
    }

    override fun onResume() {
        super.onResume()
        KeyboardUtils.showKeyboard(activity, binding?.searchBarInput)
    }

    /**
     * The default true marks an error; passing false restores normal styling and re-enables the
     * button.
     */
    private fun showError(b: Boolean = true) {
        if (b) {
            binding?.let { binding ->
                binding.searchBarLine.setBackgroundColor(Color.parseColor("#FF0100"))
                binding.searchBarInput.setTextColor(Color.parseColor("#FF0100"))
                binding.searchBarLoadingTip.isEnabled = false
            }
        } else {
            binding?.let { binding ->
                binding.searchBarInput.setTextColor(Color.parseColor("#3B374E"))
                binding.searchBarLine.setBackgroundColor(Color.parseColor("#BBBBBB"))
                binding.searchBarLoadingTip.isEnabled = true
            }
        }
    }

    /**
     * Trims both ends, then collapses each run of ' ' characters into one; other whitespace inside
     * the text is kept.
     */
    private fun mergeSpaces(str: String): String {
        val sb = StringBuilder()
        val hasSpace = {
            var result = false
            for (ch in str.trim().toString()) {
                if (ch == ' ') {
                    // result stays true while inside a run, so only the first space of the run is
                    // appended.
                    if (!result) {
                        result = true
                        sb.append(ch)
                    }
                } else {
                    result = false
                    sb.append(ch)
                }
            }
            sb.toString()
        }
        return hasSpace()
    }

    /**
     * Null-safe calls make this a no-op once the binding is gone.
     */
    fun setLoading(loading: Boolean) {
        if (loading) {
            binding?.searchBarUiKitLoading?.show()
        } else {
            binding?.searchBarUiKitLoading?.hide()
        }
    }
}
