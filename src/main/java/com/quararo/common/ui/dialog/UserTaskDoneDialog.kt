package com.quararo.common.ui.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.core.common.bean.msg.MsgContent
import com.core.common.listeners.NoDoubleClickListener
import com.core.common.utils.AppContextHolder
import androidx.fragment.app.DialogFragment
import navigation.NavigationHost
import image.ImageLoader
import router.Router
import t3.StringUtils
import navigation.Navigator
import va.ScreenUtils
import call.CallManager
import vb.CommonStrings
import commonbinding.LiveTaskDoneDialogBinding as UserTaskDoneBinding
import tracking.EventTracker
import config.HostConfig

class UserTaskDoneDialog : DialogFragment() {

    /**
     * Public per-instance tag built from the class's simple name.
     */
    val TAG = UserTaskDoneDialog::class.java.simpleName

    private var mContext: Context? = null
    /**
     * Set in onCreateView and cleared in onDestroyView, so initView and initListener copy it to a
     * local and do nothing when it is null.
     */
    private var mBinding: UserTaskDoneBinding? = null

    /**
     * Holds the running button pulse so that onDestroyView, or a second btnAnim call, can cancel
     * it.
     */
    private var btnAnim: Animator? = null
    private var callback: (() -> Unit)? = null

    /**
     * title and titleCn come from the arguments and are passed to every tracking call, so they tag
     * the exposure and both click events alike.
     */
    private var title: String? = null
    private var titleCn: String? = null
    var msgContent: MsgContent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity
        title = arguments?.getString("title")
        titleCn = arguments?.getString("titleCn")
        // The keys match the ones newInstance writes, so the values come back after the system
        // recreates the fragment. Because the exposure event is sent from onCreate, each
        // recreation sends it again.
        msgContent = arguments?.getSerializable("msgContent") as MsgContent?
        EventTracker.trackPopupExpose(title, titleCn, "center", "complete_the_task_pop", null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is reused while it exists. Since onDestroyView clears it, every new view
        // gets a fresh inflate. attachToRoot is false because the dialog attaches the view itself.
        if (null == mBinding) {
            mBinding = UserTaskDoneBinding.inflate(inflater, container, false)
        }
        return mBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initTheme runs before initView so the root is sized to the full screen before content is
        // filled in.
        initTheme()
        initView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses go through safeDismiss rather than the default dismiss, so they get the
        // same isAdded and Navigator checks as the close button.
        return object : Dialog(requireActivity(), theme) {
            @Deprecated("Deprecated in Java", ReplaceWith("safeDismiss()"))
            override fun onBackPressed() {
                safeDismiss()
            }

            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                // A transparent window background lets only the layout's own background show
                // around the content.
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pulse repeats without end, so it must be stopped here or it keeps animating a view
        // that is being torn down.
        btnAnim?.cancel()
        mBinding = null
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    private fun initTheme() {
        // If activity is null, the return leaves initTheme early. If layoutParams is null, the
        // apply block is skipped and the size is left unchanged.
        mBinding?.root?.layoutParams?.apply {
            width = ScreenUtils.getScreenWidth(activity ?: return)
        }

        mBinding?.root?.layoutParams?.apply {
            height = ScreenUtils.getScreenHeight(activity ?: return)
        }
    }

    private fun initView() {
        val binding = mBinding
        if (binding != null) {
            // With no msgContent, the layout's default texts stay in place, but the button still
            // pulses and the listeners are still set.
            msgContent?.let {
                binding.tvTaskName.text = it.task_name.toString()
                ImageLoader.load(binding.ivAwardIcon, it.award_icon)
                // A null award_count shows as "x0"; a count of 5 shows as "x5".
                binding.tvAwardCount.text = "x${it.award_count ?: 0}"
                binding.tvAwardName.text = it.award_name.toString()

                // A custom button_text is used only when checkSkipTask passes and the text is
                // non-empty. Every other case falls back to the default action string.
                if (checkSkipTask()) {
                    if (!StringUtils.isEmpty(it.button_text)) {
                        binding.btnAction.text = it.button_text
                    } else {
                        binding.btnAction.text = AppContextHolder.get().getString(CommonStrings.defaultActionText)
                    }
                } else {
                    binding.btnAction.text = AppContextHolder.get().getString(CommonStrings.defaultActionText)
                }
            }
            btnAnim()
        }
        initListener()
    }

    private fun initListener() {
        val binding = mBinding
        if (binding != null) {
            // The empty listener makes the background clickable, so taps on it are consumed and do
            // nothing.
            binding.viewBackground.setOnClickListener {

            }
            binding.btnClose.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View) {
                    EventTracker.trackClick(
                        title,
                        titleCn,
                        "close",
                        "关闭",
                        "complete_the_task_pop",
                    )
                    safeDismiss()
                }
            })

            binding.btnAction.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View) {
                    // The dialog is dismissed first. checkSkipTask is then evaluated again at
                    // click time, so the branch can differ from the state used when the button
                    // text was chosen.
                    safeDismiss()
                    // DailySignIn tasks always take the "ok" branch, even when no live screen or
                    // call is active.
                    if (checkSkipTask() && msgContent?.task_type != "DailySignIn") {
                        EventTracker.trackClick(
                            title,
                            titleCn,
                            "receive_and_get_more",
                            "获取更多",
                            "complete_the_task_pop",
                            params = { put("task_name", msgContent?.task_name ?: "") }
                        )
                        NavigationHost.clearFragments()
                        val url = (CallManager.currentUrl() ?: HostConfig.webUrl)
                            .let { it + if (it.contains("?")) "&" else "?" } +
                                "__t=" + System.currentTimeMillis().toString()
                        Router.navigate("/webview", "no_title" to true, "url" to url)
                    } else {
                        EventTracker.trackClick(
                            title,
                            titleCn,
                            "ok",
                            "好的",
                            "complete_the_task_pop",
                            params = { put("task_name", msgContent?.task_name ?: "") }
                        )
                    }
                }
            })
        }
    }

    private fun btnAnim() {
        mBinding?.apply {
            btnAction.visibility = View.VISIBLE

            // The button scales from 1 down to 0.85 and back on both axes. REVERSE with INFINITE
            // repeats make it pulse for as long as the view lives.
            val animatorX = ObjectAnimator.ofFloat(btnAction, "scaleX", 1f, 0.85f)
            animatorX.repeatMode = ObjectAnimator.REVERSE
            animatorX.repeatCount = ObjectAnimator.INFINITE

            val animatorY = ObjectAnimator.ofFloat(btnAction, "scaleY", 1f, 0.85f)
            animatorY.repeatMode = ObjectAnimator.REVERSE
            animatorY.repeatCount = ObjectAnimator.INFINITE

            val animatorSet = AnimatorSet()
            // The previous animation is cancelled before being replaced, so at most one pulse
            // drives the button.
            btnAnim?.cancel()
            btnAnim = animatorSet
            animatorSet.apply {
                // The set's duration applies to each child, so every shrink or grow step takes 800
                // ms. The two separate play calls start both axes together.
                duration = 800
                play(animatorX)
                play(animatorY)
                start()
            }
        }
    }

    private fun safeDismiss() {
        // isAdded prevents dismissing a detached fragment, and Navigator.canDismiss can refuse.
        // dismissAllowingStateLoss still dismisses after the state has been saved.
        if (isAdded && Navigator.canDismiss(this)) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * True only when neither live fragment is hosted and no call is being made or held.
     * Otherwise the action button just closes.
     */
    private fun checkSkipTask(): Boolean {
        // The fragments are matched by fully qualified class name strings, so renaming either
        // class changes this result.
        return !NavigationHost.hasFragment("com.zaldanor.partyroom.party.PartyLiveFragment")
                && !NavigationHost.hasFragment("com.quararo.iwee.live.ui.live.LiveFragment")
                && !CallManager.isInCall()
    }

    companion object {
        fun newInstance(
            title: String?,
            titleCn: String?,
            msgContent: MsgContent?,
            callback: () -> Unit
        ): UserTaskDoneDialog {
            val dialog = UserTaskDoneDialog()
            // Everything except the callback goes into the arguments bundle. The callback lives
            // only in the field, so it is absent on an instance the system recreates.
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("titleCn", titleCn)
            bundle.putSerializable("msgContent", msgContent)
            dialog.arguments = bundle
            dialog.callback = callback
            return dialog
        }
    }
}
