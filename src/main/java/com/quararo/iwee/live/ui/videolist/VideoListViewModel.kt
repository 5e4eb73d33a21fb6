package com.quararo.iwee.live.ui.videolist

import a5.ApiClient
import androidx.lifecycle.MutableLiveData
import app.live.api.LiveRepository
import base.BaseViewModel
import call.CallManager
import com.core.common.bean.live.VideoRoom
import com.core.common.bean.member.Member
import com.garsavo.bean.InviteMember
import com.quararo.iwee.live.data.LiveRule
import com.quararo.iwee.live.data.VideoListItem
import feature.live.LiveApi
import feature.live.LiveTabRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.Logger
import network.enqueue
import session.SessionManager
import storage.PrefStore
import tracking.EventTracker
import java.util.Locale

/**
 * The anchors' video list, page by page, and the calls started from it. A call that the server
 * accepts comes out of [inviteFlow] as (callee, room).
 */
class VideoListViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "VideoListViewModel"
        const val PAGE_SIZE = 20

        /** Invite type of calls made from the video list. */
        const val COME_FROM_VIDEO_LIST = 8

        /** The list's gender filter (0 both, 1 female, 2 male), chosen in FilterBottomSheet. */
        const val PREF_KEY_GENDER = "PREF_KEY_LIVE_GENDER_SELECT"
    }

    /** Which list is shown ("Hot" and so on), sent as req_nation. */
    var type: String = "Hot"

    /** The page asked for last, from 1. */
    var page: Int? = 1

    /** The rows the adapter shows. */
    val videoList = VideoItemList()

    val emptyData = MutableLiveData<Boolean>()
    val errorData = MutableLiveData<Boolean>()
    val refreshFinished = MutableLiveData<Boolean>()
    val loadMoreEnabled = MutableLiveData<Boolean>()
    val anchorAvatarsLoaded = MutableLiveData<Boolean>()

    private val invites = MutableStateFlow<Pair<InviteMember, VideoRoom>?>(null)
    private val loading = MutableStateFlow(false)

    fun inviteFlow(): MutableStateFlow<Pair<InviteMember, VideoRoom>?> = invites

    fun loadingFlow(): StateFlow<Boolean> = loading

    override fun start() {
        super.start()
        loadAnchorAvatars()
    }

    /** The gender sent with the list: "1" female, "0" male, "" both. */
    private fun genderParam(): String {
        val default = if (SessionManager.getMember().role == 1) 0 else 1
        return when (PrefStore.getInstance().getInt(PREF_KEY_GENDER, default)) {
            1 -> "1"
            2 -> "0"
            else -> ""
        }
    }

    private var refreshes = 0

    /** Loads page [page] (1 replaces the list, later pages add to it). */
    fun updatePage(page: Int?) {
        val wanted = page ?: 1
        val language = SessionManager.getMember().system_language ?: Locale.getDefault().language
        if (wanted == 1) loading.value = true
        // A page asked before a newer refresh (another filter, say) answers for a list no longer shown.
        val refresh = if (wanted == 1) ++refreshes else refreshes
        LiveTabRepository.getVideoList(language, wanted, PAGE_SIZE, 0, type, genderParam()) { success, data ->
            loading.value = false
            refreshFinished.value = true
            if (wanted != this.page || refresh != refreshes) {
                Logger.i(TAG, "updatePage :: page $wanted answered after page ${this.page} was asked, dropped")
                return@getVideoList
            }
            if (!success) {
                if (wanted == 1) errorData.value = videoList.isEmpty()
                return@getVideoList
            }
            val items = data?.member_list.orEmpty()
            if (wanted == 1) videoList.replaceAll(items) else videoList.addItems(items)
            errorData.value = false
            emptyData.value = videoList.isEmpty()
            loadMoreEnabled.value = data?.is_over != true
        }
    }

    /** The call prices of random matching. */
    fun getLiveRule(callback: (LiveRule?) -> Unit) {
        ApiClient.create(LiveApi::class.java).getLiveRule().enqueue {
            onResponse { _, response -> callback(response.body()?.data) }
            onFailure { _, _ -> callback(null) }
        }
    }

    /** Anchors' avatars for the match header. */
    private fun loadAnchorAvatars() {
        LiveRepository.getAvatarList { success, bean ->
            if (!success) return@getAvatarList
            CallManager.setMatchAvatars(bean?.member_list.orEmpty().mapNotNull { it.avatar })
            anchorAvatarsLoaded.value = true
        }
    }

    /**
     * Calls the anchor of [item] (row [index]). An accepted call comes out of [inviteFlow]; a call
     * refused for lack of coins keeps the anchor in CallManager for after the top-up.
     */
    fun startVideoCall(item: VideoListItem?, index: Int?) {
        val anchor = item ?: return
        Logger.i(TAG, "startVideoCall :: anchor = ${anchor.member_uid}, row = $index")
        loading.value = true
        LiveRepository.startVideoCall(
            System.currentTimeMillis().toString(), 1, 0, COME_FROM_VIDEO_LIST, anchor.member_uid,
            jumpType = CallManager.jumpTypeOf(COME_FROM_VIDEO_LIST), memberId = anchor.member_id
        ) { success, room, code ->
            loading.value = false
            if (success && room != null) {
                invites.value = Pair(InviteMember(anchor.member_uid), room)
            }
            if (code == "10004") {
                CallManager.setMember(Member().apply {
                    id = anchor.member_uid
                    member_id = anchor.member_id
                    nickname = anchor.nickname
                    avatar = anchor.avatar
                    jumpType = CallManager.jumpTypeOf(COME_FROM_VIDEO_LIST)
                })
            }
        }
    }

    fun trackClick(item: VideoListItem, position: Int, elementId: String) {
        EventTracker.trackClick(
            "video_list_page", "视频列表页", elementId, elementId,
            memberId = item.member_uid, targetMemberId = item.member_id
        ) {
            put("position", position.toString())
        }
    }

    /** Reports how many anchors the list has shown so far. */
    fun reportExposure(title: String?, titleCn: String?) {
        EventTracker.trackExposure(title ?: "", titleCn ?: "", "anchor_list", "主播列表") {
            put("count", videoList.size.toString())
            put("page", (page ?: 1).toString())
        }
    }
}
