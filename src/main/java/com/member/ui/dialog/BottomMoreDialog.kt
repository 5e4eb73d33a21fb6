/*
 * Shows a bottom sheet of actions about one member: block or unblock, follow or unfollow, report,
 * and a cancel row. newInstance packs the flags and strings into the fragment arguments.
 * onCreateView inflates the binding once, runs initData to read the arguments back into fields,
 * then runs initView to label the buttons and attach their listeners. Block and follow taps call
 * FollowManager with the loading view shown; the callbacks hide it, toast any message, and on
 * success dismiss the sheet and post refresh events on EventBus. Dismissal goes through
 * safeDismiss, and view access goes through the nullable binding that onDestroyView clears.
 */
package com.member.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.databinding.ButtonRowBinding
import com.core.common.bean.member.MemberCouple
import com.core.common.event.member.EventRefreshMemberRelation
import com.core.common.listeners.NoDoubleClickListener
import com.core.common.utils.ToastUtils
import com.core.uikit.containers.BaseBottomDialogFragment
import com.quararo.config.bean.event.EventFollowMessage
import navigation.NavigationHost
import member.repository.FollowManager
import eventbus.EventBus
import router.Router
import logging.Logger
import base.StringRes
import navigation.Navigator
import tracking.EventTracker

class BottomMoreDialog: BaseBottomDialogFragment() {
    private val TAG = BottomMoreDialog::class.java.simpleName

    /**
     * Nullable so that FollowManager callbacks arriving after onDestroyView update nothing, and
     * also the marker that the view has already been built.
     */
    private var binding: ButtonRowBinding? = null
    /**
     * Decides the first button's label and whether a tap unblocks at once or opens the
     * confirmation dialog.
     */
    private var isBlocked = false
    /**
     * Current follow state: true makes the third button unfollow, false makes it follow.
     */
    private var isFollow = false
    private var isFemale = false
    private var isRole = false
    private var memberId: String? = null
    private var nickName: String? = null
    private var reportSource: String? = null
    private var title: String? = null
    private var titleCn: String? = null
    private var targetMemberId: String? = null

    private var noteName: String? = null //备注昵称


    init {
        setDraggable(true)
        setHideable(true)
    }

    companion object {

        /**
         * Argument keys; MEMBER_ID, REPORT_SOURCE and NICK_NAME are also reused as parameter names
         * on the report-center route.
         */
        const val IS_BLOCKED = "is_blocked"
        const val IS_FOLLOW = "is_follow"
        const val IS_ROLE = "is_role"
        const val MEMBER_ID = "member_id"
        const val IS_FEMALE = "is_female"
        const val NICK_NAME = "nick_name"
        const val NOTE_NAME = "note_name"
        const val REPORT_SOURCE = "report_source"

        /**
         * Keeps the state in fragment arguments, which Android retains when it recreates the
         * fragment; initData reads each value back under the same key.
         */
        @JvmStatic
        fun newInstance(isBlocked: Boolean, isFollow: Boolean, isRole: Boolean, memberId: String?,isFemale: Boolean,nickName: String?,noteName: String?,reportSource:String?,couple: MemberCouple?): BottomMoreDialog {
            return BottomMoreDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_BLOCKED, isBlocked)
                    putBoolean(IS_FOLLOW, isFollow)
                    putBoolean(IS_ROLE, isRole)
                    putString(MEMBER_ID, memberId)
                    putBoolean(IS_FEMALE,isFemale)
                    putString(NICK_NAME,nickName)
                    putString(NOTE_NAME,noteName)
                    putString(REPORT_SOURCE,reportSource)
                }
            }
        }
    }

    private fun initData(){
        // A missing boolean falls back to false; a missing string gets the given default, but a
        // null arguments bundle leaves the string fields null.
        isBlocked = arguments?.getBoolean(IS_BLOCKED,false)?:false
        isFollow = arguments?.getBoolean(IS_FOLLOW,false)?:false
        isRole = arguments?.getBoolean(IS_ROLE,false)?:false
        memberId = arguments?.getString(MEMBER_ID,"")
        isFemale = arguments?.getBoolean(IS_FEMALE,false)?:false
        nickName = arguments?.getString(NICK_NAME,"")
        noteName = arguments?.getString(NOTE_NAME,"")
        reportSource = arguments?.getString(REPORT_SOURCE,"")

        // newInstance never writes these three keys, so they hold only what a caller adds to the
        // arguments itself; they are used only by the EventTracker calls.
        title = arguments?.getString("title", "")
        titleCn = arguments?.getString("title_cn", "")
        targetMemberId = arguments?.getString("target_member_id", "")

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Inflate and initialise once per view lifetime; because onDestroyView resets binding, a
        // recreated view runs initData and initView again.
        if (binding == null) {
            binding = ButtonRowBinding.inflate(inflater, container, false)
            initData()
            initView()
        }
        return binding?.root
    }

    @SuppressLint("SetTextI18n")
    private fun initView(){

        // The label names the action a tap will take, so a blocked member shows the unblock text.
        val btnName = if(isBlocked) StringRes.UNBLOCK else StringRes.BLOCK
        binding?.firstButton?.text = getString(btnName)

        val followBtnName = if(isFollow) StringRes.UNFOLLOW else StringRes.FOLLOW
        binding?.thirdButton?.text = getString(followBtnName)

        // Report: the sheet closes first, then the report-center route opens with the member id,
        // report source and nickname, and the tap is tracked with the title and target fields.
        binding?.fifthButton?.setOnClickListener {
            safeDismiss()
            Router
                .build("/feedback/report_center")
                .putParam(MEMBER_ID,memberId)
                .putParam(REPORT_SOURCE,reportSource)
                .putParam(NICK_NAME,nickName)
                .go()
            EventTracker.track(title,
                    titleCn, "report", "举报", memberId = memberId, targetMemberId = targetMemberId)
        }

        // When blocked, the tap calls block(false) and the sheet stays open until that succeeds;
        // otherwise the sheet closes and BlockConfirmDialog opens, receiving isBlocked, which is
        // false on that path.
        binding?.firstButton?.setOnClickListener (object : NoDoubleClickListener(){
            override fun onNoDoubleClick(view: View) {
                if(isBlocked){
                    block(!isBlocked)
                }else{
                    safeDismiss()
                    NavigationHost.show(
                        dialog = BlockConfirmDialog.newInstance(isBlocked,memberId,isFemale)
                    )
                }
            }
        })

        binding?.thirdButton?.setOnClickListener (object : NoDoubleClickListener(){
            override fun onNoDoubleClick(view: View) {
                // Passes the current state, so true sends an unfollow and false sends a follow;
                // the tracking call runs on every tap, before the request result is known.
                follow(isFollow)
                EventTracker.track(title,
                        titleCn, "follow", "关注", memberId = memberId, targetMemberId = targetMemberId)
            }
        })

        // The cancel row only closes the sheet.
        binding?.secondButton?.setOnClickListener {
            safeDismiss()
        }
    }

    private fun showLoading(){
        binding?.loadingView?.show()
    }

    private fun hideLoading(){
        binding?.loadingView?.hide()
    }



    /**
     * block is the target state: true blocks and false unblocks. The loading view stays up until
     * FollowManager calls back. A non-empty message is toasted whatever the outcome, and only
     * success closes the sheet and posts a relation refresh.
     */
    private fun block(block: Boolean){
        Logger.d(TAG,"block::block=${block}")
        showLoading()
        FollowManager.blockMember(memberId,block) { isSuccess, msg ->
            hideLoading()
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showToast(msg)
            }
            if(isSuccess){
                safeDismiss()
                EventBus.post(EventRefreshMemberRelation())
            }
        }
    }

    /**
     * follow is the current state, not the target, so true runs unfollow. Both branches act like
     * block(), and on success they also toast a fixed success text and post an EventFollowMessage.
     * A success that also carries a message therefore shows two toasts.
     */
    private fun follow(follow: Boolean){
        showLoading()
        if(follow){
            FollowManager.unfollow(memberId) { isSuccess, msg,memberRelationUpdateDto ->
                hideLoading()
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(msg)
                }
                if(isSuccess){
                    safeDismiss()
                    ToastUtils.showToast(StringRes.UNFOLLOW_SUCCESS)
                    EventBus.post(EventRefreshMemberRelation())
                    EventBus.post(EventFollowMessage(false,memberId))
                }
            }
        }else{
            FollowManager.follow(memberId) { isSuccess, msg ,memberRelationUpdateDto->
                hideLoading()
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(msg)
                }
                if(isSuccess){
                    safeDismiss()
                    ToastUtils.showToast(StringRes.FOLLOW_SUCCESS)
                    EventBus.post(EventRefreshMemberRelation())
                    EventBus.post(EventFollowMessage(true,memberId))
                }
            }
        }
    }

    /**
     * Dismisses only while the fragment is added and Navigator.isStateSafe accepts it; otherwise
     * it does nothing.
     */
    private fun safeDismiss(){
        if(isAdded && Navigator.isStateSafe(this)){
            dismissAllowingStateLoss()
        }
    }

    /**
     * After this, loading and text updates from late callbacks reach no views, and the next
     * onCreateView inflates a fresh binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
