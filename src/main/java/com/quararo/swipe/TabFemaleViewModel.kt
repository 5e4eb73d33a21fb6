package com.quararo.swipe

import a5.ApiClient
import androidx.lifecycle.MutableLiveData
import api.SwipeApi
import app.live.api.LiveRepository
import base.BaseViewModel
import com.core.common.bean.ListState
import com.core.common.bean.live.LiveAnchorStatus
import com.core.common.bean.live.VideoRoom
import com.core.common.bean.member.Member
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import member.repository.FollowManager
import member.repository.MemberRepository
import network.request

/**
 * The cards of the female-list tab (top card first), paged from the server: a swiped card leaves
 * the stack (a right swipe follows the member), the next page is fetched when few cards are left.
 */
class TabFemaleViewModel : BaseViewModel() {

    enum class LoadType { Refresh, Retry, LoadMore }

    private val cards = ArrayList<Member>()
    private var page = 0
    private var over = false
    private var requesting = false

    val state = MutableLiveData(ListState<Member>())

    private val loading = MutableStateFlow(false)
    private val waitingRoom = MutableStateFlow<Pair<Member, VideoRoom>?>(null)
    private val liveStatus = MutableStateFlow<LiveAnchorStatus?>(null)

    /** The member a call failed to for want of coins (code "10004"); the screen opens the pay page. */
    val noCoins = MutableLiveData<Member?>()

    fun loadingFlow(): StateFlow<Boolean> = loading

    /** A call was answered with a room: the screen goes to the waiting page, then sets it to null. */
    fun waitingRoomFlow(): MutableStateFlow<Pair<Member, VideoRoom>?> = waitingRoom

    /** The live status of the top card's member (her party room, if she is in one). */
    fun liveStatusFlow(): StateFlow<LiveAnchorStatus?> = liveStatus

    /** Loads [member]'s live status (the top card changed). */
    fun loadLiveStatus(member: Member) {
        MemberRepository.getAnchorStatus(listOf(member.member_id), "female_list") { success, list ->
            if (success) liveStatus.value = list?.firstOrNull()
        }
    }

    override fun start() {
        super.start()
        load(LoadType.Refresh)
    }

    fun refresh() = load(LoadType.Refresh)

    fun load(type: LoadType) {
        if (requesting || (type == LoadType.LoadMore && over)) return
        requesting = true
        val next = if (type == LoadType.LoadMore) page + 1 else 1
        if (type != LoadType.LoadMore) loading.value = true
        ApiClient.create(SwipeApi::class.java).getFemaleList(next).request {
            onSuccess { _, data ->
                requesting = false
                loading.value = false
                if (next == 1) cards.clear()
                val known = cards.map { it.id }.toSet()
                cards.addAll(data?.list.orEmpty().filter { it.id !in known })
                page = next
                over = data?.is_over == true
                publish()
            }
            onApiError { _, _ -> failed() }
            onFailure { _, _ -> failed() }
        }
    }

    /** The top card was swiped away; [like] follows the member. */
    fun swipe(member: Member, like: Boolean) {
        if (like) {
            FollowManager.follow(member.id) { _, _, _ -> }
        }
        cards.remove(member)
        publish()
        if (cards.size < 3 && !over) load(LoadType.LoadMore)
    }

    /** Calls [member] (video); [comeFrom] is the call's entry (30: a card of this tab). */
    fun handleMember(member: Member, comeFrom: Int) {
        LiveRepository.startVideoCall(
            System.currentTimeMillis().toString(), 1, 0, comeFrom, member.id,
            jumpType = "female_list", memberId = member.member_id
        ) { success, room, code ->
            when {
                success && room != null -> waitingRoom.value = Pair(member, room)
                code == "10004" -> noCoins.value = member
            }
        }
    }

    private fun failed() {
        requesting = false
        loading.value = false
        state.value = ListState(ArrayList(cards), isLoaded = true, isEmpty = cards.isEmpty(), isError = true, isOver = over)
    }

    private fun publish() {
        state.value = ListState(ArrayList(cards), isLoaded = true, isEmpty = cards.isEmpty(), isOver = over)
    }
}
