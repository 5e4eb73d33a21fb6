/*
 * Lets the member turn two push notifications on and off, one for friends coming online and one
 * for video calls. The binding is inflated once and kept, so initView runs only on the first
 * onCreateView call. initView shows a loader, then fetches the current switch states from
 * MemberRepository and applies them when the request succeeds. Each switch's listener sends a
 * one-field PushSwitchBean to the repository, and the switch is set to the new state only when the
 * request succeeds.
 */
package com.member.setting

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.core.common.bean.member.PushSwitchBean
import com.core.uikit.containers.BaseFragment
import com.core.uikit.view.UiKitSwitchButton
import databinding.MemberNotificationBinding
import navigation.Navigator
import member.repository.MemberRepository
import com.oioilive.R
import scheduler.DelayedRunner

class MemberNotificationFragment : BaseFragment() {
    /**
     * Kept across view recreations, so onCreateView returns the same root instead of inflating
     * again.
     */
    private var binding: MemberNotificationBinding? = null

    private fun initTitleBar() {
        binding?.titleBar?.setMiddleTitle(getString(R.string.member_notification_title))
            ?.setBottomDivideWithVisibility(View.GONE)?.leftImg?.let { Navigator.bindBack(it, this) }
        context?.let {
            binding?.titleBar?.middleTxt?.setTextColor(ContextCompat.getColor(it, R.color.member_title_text))
            binding?.titleBar?.middleTxt?.typeface = Typeface.DEFAULT_BOLD
        }
    }

    private fun initView() {
        initTitleBar()
        binding?.loadingView?.show()
        // The loader is hidden 200 ms after any response, success or failure, while the switches
        // change only on success.
        MemberRepository.getPushSwitch { responseCode: Boolean, bean: PushSwitchBean? ->
            // UI任务延迟执行
            DelayedRunner.postDelayed(200L) { binding?.loadingView?.hide() }

            if (responseCode) {
                // A null bean or a null field counts as false, so a success with a null bean turns
                // both switches off.
                binding?.switchFriendOnline?.toggleSwitch((bean?.friend_online == true))
                binding?.switchVideoCall?.toggleSwitch(bean?.video_call == true)

            }
        }

        binding?.switchFriendOnline?.setOnStateChangedListener(object : UiKitSwitchButton.OnStateChangedListener {
            override fun toggleToOn(uiKitSwitchButton: UiKitSwitchButton) {
                // Sends true as the bean's first constructor argument, while the video-call
                // listener below sets the named video_call field. If the request fails, this
                // callback leaves the switch as it is.
                MemberRepository.setPushSwitch(PushSwitchBean(true)) { responseCode: Boolean, _: Any? ->
                    if (responseCode) {
                        binding?.switchFriendOnline?.toggleSwitch(true)
                    }
                }
            }

            override fun toggleToOff(uiKitSwitchButton: UiKitSwitchButton) {
                MemberRepository.setPushSwitch(PushSwitchBean(false)) { responseCode: Boolean, _: Any? ->
                    if (responseCode) {
                        binding?.switchFriendOnline?.toggleSwitch(false)
                    }
                }
            }
        })

        binding?.switchVideoCall?.setOnStateChangedListener(object : UiKitSwitchButton.OnStateChangedListener {
            override fun toggleToOn(uiKitSwitchButton: UiKitSwitchButton) {
                MemberRepository.setPushSwitch(PushSwitchBean(video_call = true)) { responseCode: Boolean, _: Any? ->
                    if (responseCode) {
                        binding?.switchVideoCall?.toggleSwitch(true)
                    }
                }
            }

            override fun toggleToOff(uiKitSwitchButton: UiKitSwitchButton) {
                MemberRepository.setPushSwitch(PushSwitchBean(video_call = false)) { responseCode: Boolean, _: Any? ->
                    if (responseCode) {
                        binding?.switchVideoCall?.toggleSwitch(false)
                    }
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Guards against inflating again and against adding the switch listeners a second time
        // when the view is recreated.
        if (binding == null) {
            this.binding = MemberNotificationBinding.inflate(inflater, container, false)
            initView()
        }

        return binding?.getRoot()
    }

    override fun getCnTitle(): String = "设置页"

    override fun getName(): String = "setting_page"
}
