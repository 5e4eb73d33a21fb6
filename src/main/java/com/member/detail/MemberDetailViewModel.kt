/*
 * Holds the state of one member's detail page. When the screen starts it fetches that member's
 * profile, then fetches the follow relation for anyone other than the signed-in user, and
 * publishes each result through ObservableData fields. memberId must be set before onStart,
 * because loadProfile reads it both to decide isSelf and for every request. Follow and unfollow
 * end by reloading the relation. A video call request reports through loadingState and
 * videoCallState, and the anchor status is a separate request kept in anchorStatus.
 */
package com.member.detail

import android.text.TextUtils
import member.repository.FollowManager
import com.core.common.bean.live.LiveAnchorStatus
import com.core.common.bean.live.VideoRoom
import com.core.common.bean.member.Member
import com.core.common.bean.member.MemberRelationBean
import com.core.common.bean.member.Picture
import com.core.common.utils.AppContextHolder
import com.core.common.utils.ToastUtils
import com.core.uikit.view.ConfirmQuitDialog
import navigation.NavigationHost
import kotlinx.coroutines.flow.MutableStateFlow
import session.SessionManager
import member.repository.MemberRepository as ProfileRepository
import member.repository.MemberRepository
import t8.ObservableData
import un.StringIds
import call.CallManager
import app.live.api.LiveRepository
import base.BaseViewModel
import tracking.EventTracker

class MemberDetailViewModel : BaseViewModel() {
    var memberId: String? = null
    var jumpSource: String? = null
    var isSelf: Boolean = false
    var isLoaded = false
    var audioSignUrl: String? = null
    val memberData = ObservableData<Member>()
    val relationData = ObservableData<MemberRelationBean>()
    val pictures = ArrayList<Picture>()
    /**
     * True only until the first profile response arrives; after that every reload, such as the one
     * on each onStart, runs without the loading indicator.
     */
    var showLoading = true

    val loadingState = MutableStateFlow(false)
    val videoCallState = MutableStateFlow<Pair<Member?, VideoRoom?>?>(null)

    val anchorStatus = MutableStateFlow<LiveAnchorStatus?>(null)
    /**
     * Defaults to the female page name and is switched by updateSexPage once a profile arrives.
     */
    var pageName: String = "female_personal_page"

    override fun onStart() {
        super.onStart()
        loadProfile()
    }

    override fun onStop() {
        super.onStop()
        isLoaded = false
    }

    fun loadProfile() {
        // Recomputed on every load so isSelf follows the current memberId and signed-in user.
        isSelf = memberId == SessionManager.currentUserId()
        loadMember(memberId,"read_profile")
    }

    private fun loadMember(memberId: String?, scene: String?) {
        if (showLoading) {
            this.loadingData().value = true
        }
        // A null result sets memberData to null; in both branches showLoading ends up false.
        ProfileRepository.getProfile(memberId, scene) { member ->
            this.loadingData().value = false
            if (member != null) {
                updateSexPage(member.isFemale())
                audioSignUrl = member.audio_sign?.url
                memberData.value = member
                // The relation request is skipped on one's own page. It receives showLoading
                // before the field is reset below, so on the first load it also shows the loading
                // indicator.
                if (!isSelf) {
                    loadRelation(memberId, showLoading)
                }
                showLoading = false
            } else {
                memberData.value = null
                showLoading = false
            }
        }
    }

    fun loadRelation(memberId: String?, showLoading: Boolean) {
        if (showLoading) {
            this.loadingData().value = true
        }
        MemberRepository.getRelation(memberId) { relation ->
            this.loadingData().value = false
            relationData.value = relation
        }
    }

    /**
     * Joins the names for the requested language keys with a comma and two spaces. For keys
     * ["en","fr"] mapped to "English" and "French", the callback gets "English,  French"; it gets
     * null when none match. Order follows the map's keys, not lang. The callback is not called at
     * all when the request fails or returns no data.
     */
    fun loadLanguages(lang: List<String>, cb: (String?) -> Unit) {
        ProfileRepository.getLanguages { status, data ->
            if (status) {
                if (data.isNullOrEmpty()) return@getLanguages
                val matchStr = ArrayList<String>()
                for (key in data.keys) {
                    if (lang.contains(key) && !TextUtils.isEmpty(data.get(key))) {
                        matchStr.add(data.get(key)!!)
                    }
                }
                if (matchStr.isNotEmpty()) {
                    val builder = StringBuilder()
                    for (index in matchStr.indices) {
                        val str = matchStr.get(index)
                        if (index != 0) {
                            builder.append(",  ")
                        }
                        builder.append(str)
                    }
                    cb(builder.toString())
                } else {
                    cb(null)
                }
            }
        }
    }

    fun loadAnchorStatus(target: Int? = null) {
        // No request is made when the signed-in user is an anchor or when viewing one's own page.
        // Only a call without a target stores the result, keeping the first entry of the returned
        // list.
        if (SessionManager.getMember().isAnchor()) return
        if (isSelf) return
        MemberRepository.getAnchorStatus(
            mutableListOf(memberId),
            "personal_page",
            "personal_profile",
            target
        ) { status, data ->
            if (status && target == null) {
                this.anchorStatus.value = data?.firstOrNull()
            }
        }
    }

    /** 1 follows the member; 0 unfollows after the member confirms. */
    fun follow(type: Int) {
        if (type == 1) followMember() else showQuitConfirm()
    }

    /** A CP change ("add able" state) shows in the profile, so it is reloaded. */
    fun refreshAddAble() {
        loadProfile()
    }

    fun followMember() {
        FollowManager.follow(memberId) { status, msg, data ->
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.show(msg)
            }
            if (status) {
                ToastUtils.show(StringIds.followSuccess)
                loadRelation(memberId, false)
            }
        }
    }

    fun showQuitConfirm() {
        val dialog = ConfirmQuitDialog.create(
            content = AppContextHolder.getContext().getString(StringIds.confirmQuit)
        ) { sure ->
            if (sure) {
                FollowManager.unfollow(memberId) { status, msg, data ->
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.show(msg)
                    }
                    if (status) {
                        ToastUtils.show(StringIds.unfollowSuccess)
                        loadRelation(memberId, false)
                    }
                }
            }
        }
        NavigationHost.show(dialog)
    }

    /**
     * loadingState is cleared before the result is handled. videoCallState gets the loaded member
     * and the room only on success with a profile present. The 10004 message branch instead hands
     * the member, tagged with the jump type for this call type, to CallManager. Every response,
     * successful or not, is tracked with its message as the error code.
     */
    fun startVideoCall(type: Int) {
        loadingState.value = true
        LiveRepository.startVideoCall(
            System.currentTimeMillis().toString(),
            1,
            0,
            type,
            memberId,
            jumpType = jumpSource,
            memberId = memberData.value?.member_id
        ) { status, data, msg ->
            loadingState.value = false
            if (status && memberData.value != null) {
                videoCallState.value = Pair(memberData.value, data)
            }
            if (msg == "10004") {
                val member = memberData.value
                member?.jumpType = CallManager.jumpTypeOf(type)
                CallManager.setMember(member)
            }
            trackVideoCall(msg)
        }
    }

    fun trackVideoCall(msg: String?) {
        val memberData = this.memberData.getValue()
        // A missing profile counts as male here, so the event goes under the male page name.
        val where = if (memberData != null && memberData.isFemale()) {
            "female_personal_page" // 女性用户个人主页
        } else {
            "male_personal_page" // 男性用户个人主页
        }
        EventTracker.trackClick(
            title = where,
            titleCn = "个人详情页",
            elementId = "video_call",
            elementName = "发起视频",
            memberId = memberId,
            targetMemberId = this.memberData.getValue()?.member_id,
            errorCode = msg
        )
    }

    private fun updateSexPage(female: Boolean) {
        pageName = if (female) {
            "female_personal_page"
        } else {
            "male_personal_page"
        }
    }

    companion object
}
