/*
 * Shows a level-up popup built from a MsgContent passed through the fragment arguments.
 * newInstance serializes the content into the arguments, onCreate reads it back, and onCreateView
 * inflates the binding once and fills it through initView. The popup shows the new level and
 * title, an avatar-frame reward and an entry-bar reward. When either reward is absent, one view is
 * hidden and the other is shifted. A close button dismisses the dialog.
 */
package com.member.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.core.common.bean.msg.MsgContent
import com.core.common.listeners.NoDoubleClickListener
import com.core.common.utils.AppContextHolder
import com.core.common.utils.LevelIconUtils
import com.core.uikit.containers.BaseDialogFragment
import app.databinding.DialogUpgradeLevelBinding as UpgradeLevelBinding
import v3.DensityUtils
import image.ImageLoader
import res.Strings
import session.SessionManager
import svga.SvgaResolver

class UpgradeLevelDialog : BaseDialogFragment() {

    /**
     * Kept after the first inflation, so later onCreateView calls return the same view tree and
     * initView runs only once.
     */
    private var _binding: UpgradeLevelBinding? = null

    private var msgContent: MsgContent? = null

    companion object {
        private const val PARAMS_MSG_CONTENT = "msg_content"

        /**
         * Arguments survive fragment recreation, so the content travels through the Bundle instead
         * of being held in a constructor.
         */
        fun newInstance(content: MsgContent?): UpgradeLevelDialog {
            val dialog = UpgradeLevelDialog()
            val args = Bundle()
            args.putSerializable(PARAMS_MSG_CONTENT, content)
            dialog.arguments = args
            return dialog
        }
        const val TAG = "UpgradeLevelDialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast leaves msgContent null when the argument is missing or of another type.
        msgContent = arguments?.getSerializable(PARAMS_MSG_CONTENT) as? MsgContent
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (_binding == null) {
            _binding = UpgradeLevelBinding.inflate(inflater, container, false)
            initView()
        }
        return _binding?.root
    }

    private fun initView() {
        // Without a context, all content binding is skipped, but the close listener below is still
        // attached.
        if (context != null) {
            _binding?.titleText?.text = msgContent?.title ?: ""
            // For example, a new_level of 5 renders as LV5.
            _binding?.levelText?.text = String.format("LV%s", msgContent?.new_level)
            if (msgContent?.avatar_frame != null) {
                if (!msgContent?.avatar_frame?.dynamic_url.isNullOrEmpty()) {
                    // The dynamic file name is looked up under the svga_res folder, so frame.svga
                    // becomes svga_res/frame.svga before the resolver turns it into a path.
                    val fileName = "svga_res/" + msgContent?.avatar_frame?.dynamic_url
                    val svgaPath = SvgaResolver.resolve(AppContextHolder.get(), fileName)
                    _binding?.plAvatar?.showAvatarWithUrl(
                        null,
                        msgContent?.avatar_frame?.static_url,
                        svgaPath
                    )
                } else {
                    _binding?.plAvatar?.showAvatarStatesWithUrl(
                        null,
                        msgContent?.avatar_frame?.static_url
                    )
                }
                _binding?.nameView?.text = msgContent?.avatar_frame?.name ?: ""
            } else {
                // Without a frame reward, avatarBg is hidden and the avatar container is pushed 99
                // dp from the start edge; requestLayout applies the changed margin.
                _binding?.avatarBg?.visibility = View.GONE
                val avatarLayoutParams = _binding?.avatarContainer?.layoutParams as ConstraintLayout.LayoutParams
                avatarLayoutParams.marginStart = DensityUtils.dp(99)
                _binding?.avatarContainer?.requestLayout()
            }

            if (msgContent?.enter_bar != null) {
                ImageLoader.load(
                    _binding?.enterBarImage,
                    msgContent?.enter_bar?.static_url
                )
                _binding?.enterBarName?.text = msgContent?.enter_bar?.name ?: ""
                // A missing wealth_level falls back to 0 before the icon is looked up.
                _binding?.wealthLevelImage?.setImageResource(
                    LevelIconUtils.getWealthLevelIcon(msgContent?.enter_bar?.wealth_level ?: 0)
                )
                var nickName = SessionManager.getInstance().getCurrentMember().nickname
                if (nickName != null) {
                    // Nicknames longer than 10 characters are cut, so a 12-character name keeps
                    // its first 10 and gains an ellipsis; a null nickname leaves the text
                    // unchanged.
                    if (nickName.length > 10) {
                        nickName = nickName.substring(0, 10) + "..."
                    }
                    _binding?.nicknameText?.text = nickName + " " + AppContextHolder.get().getString(Strings.upgrade_level_enter_suffix)
                }
            } else {
                // This mirrors the frame branch: the avatar container is hidden, and avatarBg
                // takes the 99 dp start margin instead.
                _binding?.avatarContainer?.visibility = View.GONE
                val bgLayoutParams = _binding?.avatarBg?.layoutParams as ConstraintLayout.LayoutParams
                bgLayoutParams.marginStart = DensityUtils.dp(99)
                _binding?.avatarBg?.requestLayout()
            }
        }

        _binding?.closeButton?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // dismissAllowingStateLoss still closes the dialog after the host has saved its
                // state, where a plain dismiss would throw.
                dismissAllowingStateLoss()
            }
        })
    }
}
