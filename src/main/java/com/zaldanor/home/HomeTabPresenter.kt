/*
 * Acts as the home screen presenter: it builds the bottom tab bar from stored preferences and
 * starts calls and video rooms. It also runs a once-per-second polling countdown for
 * instead-messages and checks the daily sign, VIP reward, banned-moment and update state. Results
 * go back to HomeView through the nullable `view`, or out through Router, CallManager and the
 * event bus. Shared state is the `tabs` list with `selectedTabIndex`, the countdown handle with
 * the server-supplied `requestPages`, and the `bannedRequesting` guard. `loadTabs` must run before
 * `updateMessageBadge` or `findTabIndex`, since both search the `tabs` list that only it fills.
 */
package com.zaldanor.home

import android.text.TextUtils
import com.apm.core.ApmService
import com.core.common.bean.live.DailyDialogBean
import com.core.common.bean.live.VideoRoom
import com.core.common.bean.member.Member
import com.core.common.bean.member.request.MemberInviteRequest
import com.core.common.bean.msg.request.MsgInsteadRequest
import com.core.common.bean.msg.response.InsteadMsgBean
import com.core.common.event.EventMatchCardChanged
import com.core.common.event.member.InviteCodeEvent
import com.core.common.event.member.InviteMemberCodeEvent
import java.util.concurrent.TimeUnit
import com.google.gson.reflect.TypeToken
import com.core.common.utils.AppContextHolder
import com.quabevex.conversation.ConversationTabFragment
import com.member.ui.TabMemberFragment
import com.quararo.moment.fragment.TabMomentFragment
import com.quararo.swipe.TabFemaleFragment
import com.quararo.iwee.live.ui.tabvideo.TabVideoListFragment
import com.zaldanor.partyroom.pagetab.PartyTabFragment
import com.oioilive.R
import session.SessionManager
import api.HomeApi
import eventbus.EventBus as AppEventBus
import call.CallManager
import chat.ChatManager
import a5.ApiClient as NetClient
import constants.TabType
import convert.toLiveMember
import config.AppConfig
import image.ImageLoader
import app.live.api.LiveRepository
import logging.Logger
import messages.MessageRepo
import network.enqueue
import app.support.PushNotificationHelper as NotificationBarHelper
import pay.PayReferScene as ReferScene
import pay.PayScene as SensorScene
import push.PushBackgroundStore
import bq.MessageApi as InsteadApi
import member.repository.MemberRepository
import router.Router
import common.LiveContext as CallTracker
import storage.PrefStore
import app.tab.TabConfig
import t3.StringUtils
import v3.DateFormatter as DateUtil
import v3.ChatIdUtils as IdUtil
import v3.ObjectDumper as JsonUtil
import wallet.CoinManager

/**
 * Every UI update goes through `view?.`, so a presenter built with a null view still makes its
 * network and routing calls but shows nothing.
 */
class HomeTabPresenter(private val view: HomeView?) : HomePresenter {

    /**
     * Starts at 1 and changes only when `loadTabs` matches the landing page to an added tab; with
     * the three-tab fallback, index 1 is the video list tab.
     */
    private var selectedTabIndex = 1
    /**
     * The six TabConfig instances are fixed; `updateMessageBadge` finds the message tab in `tabs`
     * by comparing its `id`, not by position.
     */
    private val mineTab = TabConfig(0, TabType.MINE_TAB.value, icon = R.drawable.ic_tab_mine, iconSelected = R.drawable.ic_tab_mine_selected, fragmentClass = TabMemberFragment::class.java)
    private val partyTab = TabConfig(1, "partyList", icon = R.drawable.ic_tab_party, iconSelected = R.drawable.ic_tab_party_selected, fragmentClass = PartyTabFragment::class.java)
    private val messageTab = TabConfig(4, "msg", icon = R.drawable.ic_tab_msg, iconSelected = R.drawable.ic_tab_msg_selected, fragmentClass = ConversationTabFragment::class.java)
    private val videoListTab = TabConfig(5, "videoList", icon = R.drawable.ic_tab_home, iconSelected = R.drawable.ic_tab_home_selected, fragmentClass = TabVideoListFragment::class.java)
    private val momentTab = TabConfig(7, "momentList", icon = R.drawable.ic_tab_moment, iconSelected = R.drawable.ic_tab_moment_selected, fragmentClass = TabMomentFragment::class.java)
    private val femaleTab = TabConfig(3, "femaleList", icon = R.drawable.ic_tab_female, iconSelected = R.drawable.ic_tab_female_selected, fragmentClass = TabFemaleFragment::class.java)
    /**
     * The tab list currently handed to the view; only `loadTabs` replaces it, and only when the
     * tab count changes.
     */
    private val tabs = arrayListOf<TabConfig>()

    /**
     * Filled in `onSubscribe` before the first tick, so `cancelCountdown` called from inside
     * `onNext` can stop the running stream.
     */
    private var countdownDisposable: io.reactivex.disposables.Disposable? = null

    /**
     * Holds the latest `request_page` list from the server; `startCountdown` checks it when called
     * with a tab tag.
     */
    private var requestPages: List<String>? = listOf()

    /**
     * Set while a banned-moment request is in flight and cleared in both response and failure
     * callbacks, so repeated calls collapse into one request.
     */
    private var bannedRequesting = false

    companion object {
        private val TAG = HomeTabPresenter::class.java.simpleName
    }

    fun setRequestPage(requestPages: List<String>?) {
        this.requestPages = requestPages
    }

    /**
     * Restarting always disposes any earlier countdown first, so at most one interval stream stays
     * subscribed through this field.
     */
    fun startCountdown(tabTag: String? = null) {
        countdownDisposable?.run {
            if (!isDisposed) {
                dispose()
            }
        }
        // Returns early only for a non-empty tag combined with a non-null, empty page list; a null
        // list or a missing tag both let the countdown start.
        if (tabTag != null && !StringUtils.isEmpty(tabTag)) {
            if (requestPages?.isEmpty() == true) {
                return
            }
        }
        // interval reported by the server, -1 until the first response arrives
        var remaining = -1
        // Emits tick 0 at once and then one tick per second; ticks are handled on the Android main
        // thread.
        io.reactivex.Observable.intervalRange(0L, Long.MAX_VALUE, 0L, 1L, TimeUnit.SECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<Long> {
                // Tick 0 fetches the interval; until that response arrives `remaining` is -1, so
                // no branch fires. With remaining_time 30, later requests go out at ticks 30, 60,
                // 90 and so on.
                override fun onNext(t: Long) {
                    val seconds = t.toInt()
                    if (seconds == 0) {
                        MessageRepo.instead { result, data, _, _ ->
                            // A failed request, a null response or missing remaining_time yields 0,
                            // which cancels the countdown on the next tick.
                            remaining = if (result) data?.remaining_time ?: 0 else 0
                            // The page list is replaced only on success; a failed first request
                            // keeps the previous pages and stops polling on the next tick.
                            if (result) setRequestPage(data?.request_page)
                        }
                    } else if (remaining > 0 && seconds % remaining == 0) {
                        requestInsteadMsg {
                            remaining = it?.remaining_time ?: 0
                            setRequestPage(it?.request_page)
                        }
                    } else if (remaining == 0) {
                        cancelCountdown()
                    }
                }

                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                }

                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                    countdownDisposable = d
                }
            })
    }

    /**
     * Clearing the field after disposal lets a later `startCountdown` skip the dispose step.
     */
    fun cancelCountdown() {
        countdownDisposable?.run {
            if (!isDisposed) {
                dispose()
            }
        }
        countdownDisposable = null
    }

    /**
     * The callback runs only on success, so a failed periodic request leaves `remaining` unchanged
     * and polling keeps its current interval.
     */
    fun requestInsteadMsg(cb: (InsteadMsgBean?) -> Unit) {
        MessageRepo.instead { result, data, _, _ ->
            if (result) {
                cb.invoke(data)
            }
        }
    }

    /**
     * When `CallManager.canCall()` is false, nothing is opened and only an error event is tracked.
     * Otherwise a room flagged `join_directly == 1` starts the live service straight away with a
     * waiting overlay. Any other room, or a null one, goes to the waiting page.
     */
    fun enterVideoRoom(pair: Pair<Member?, VideoRoom?>, from: Int) {
        if (CallManager.canCall()) {
            if (pair.second != null) {
                val room = pair.second
                if (room?.join_directly == 1) {
                    CallTracker.setSource(
                        0,
                        from,
                        0
                    )
                    Router.launchWith(
                        "/live/live_service/start",
                        "videoroom" to pair.second,
                        "showWaiting" to true
                    )
                    return
                }
            }
            // Reached for a null room as well, with `roomInfo` passed as null and the member
            // converted by `toLiveMember`.
            Router.build("/live/waiting")
                .qp("source", 0)
                .qp("member", pair.first.toLiveMember())
                .qp("comefrom", from)
                .qp("userType", 0)
                .qp("roomInfo", pair.second)
                .go()
        } else {
            // Tracks the refused call with whatever live id and member id are available, either of
            // which may be null.
            CallManager.track(
                "video_call_error",
                pair.second?.live_id,
                pair.first?.member_id,
                from
            )
        }
    }

    /**
     * A missing preference makes Gson return null, so `signed` stays false and the sign list is
     * fetched; a stored sign date that is not today also triggers the fetch.
     */
    fun checkDailySign() {
        val bean = com.google.gson.Gson().fromJson(PrefStore.getDefault().getString("PREF_KEY_DAILY_DIALOG"), DailyDialogBean::class.java)
        var signed = false
        bean?.sign?.let { sign ->
            Logger.debug(TAG, "today is ${sign.date}")
            signed = DateUtil.isToday(sign.date)
        }
        Logger.debug(TAG, "today has sign = $signed")
        if (!signed) {
            fetchSignList()
        }
    }

    /**
     * The dialog appears only for a successful response with a non-null list; an empty list still
     * shows it.
     */
    private fun fetchSignList() {
        MemberRepository.getSignList { result, data ->
            if (result && data != null) {
                val list = data.list
                if (list != null) {
                    view?.showSignDialog(data)
                }
            }
        }
    }

    /**
     * Sent without waiting for a result; the empty callback ignores both success and failure.
     */
    override fun refreshUserStatus() {
        NetClient.create(HomeApi::class.java).refreshUserStatus()
            .async { }
    }

    override fun fetchServerTime() {
        NetClient.create(HomeApi::class.java).fetchServerTime(System.currentTimeMillis())
            .async { }
    }

    /**
     * Binds the invitation by member id; both outcomes are discarded.
     */
    override fun onInviteMemberEvent(event: InviteMemberCodeEvent) {
        // bind invite code
        NetClient.create(HomeApi::class.java).inviteMember(MemberInviteRequest(event.inviteId)).enqueue {
            onResponse { _, _ -> }
            onFailure { _, _ -> }
        }
    }

    /**
     * Sends the code together with its two type values; the response is not used either way.
     */
    override fun onInviteCodeEvent(event: InviteCodeEvent) {
        // bind invite code
        NetClient.create(HomeApi::class.java).bindInviteCode(event.code, event.type, event.invite_type).enqueue {
            onResponse { _, _ -> }
            onFailure { _, _ -> }
        }
    }

    /**
     * Unlike the countdown's `MessageRepo.instead`, this request goes through the API client with
     * a fixed source and tab name plus a stored preference value, and only logs the outcome.
     */
    override fun requestInsteadMessage() {
        // get instead msg
        val msg = MsgInsteadRequest(
            "InsteadSourceClickTab",
            "message",
            PrefStore.getDefault().getStringOrDefault("pre_local_user_s_a", "")
        )
        NetClient.create(InsteadApi::class.java).instead(msg).enqueue {
            onResponse { _, response ->
                Logger.info(TAG, "msgInStead :: response.isSuccessful  ${response.isSuccessful}")
            }
            onFailure { _, e ->
                Logger.info(TAG, "msgInStead :: onFailure ${e?.message}")
            }
        }
    }

    /**
     * Persists the exposure flag globally and in CallManager before requesting a call with source
     * 0.
     */
    fun markUserExposure() {
        PrefStore.getGlobal().putBoolean("user_exposure", true)
        CallManager.setExposure(true)
        requestCall(source = 0)
    }

    /**
     * Runs only when the media-player preference was set: it switches the player type to 0 and
     * tracks an error event tagged with the app-start reason.
     */
    fun reportMediaPlayerError() {
        if (PrefStore.getDefault().getBoolean("PREF_KEY_USE_MEDIA_PLAYER", false)) {
            AppConfig.setPlayerType(0)
            ApmService.getEventService()
                .track("mp4_effect_error") {
                    this["type"] = "media_player"
                    this["reason"] = "start_app"
                }

        }
    }

    /**
     * Searches `tabs` for the message tab's id, so it does nothing before `loadTabs` has added
     * that tab. A badge of 150 shows "99+", while 0 hides the badge but still writes "0".
     */
    fun updateMessageBadge(badge: Int) {
        var index = -1
        tabs.forEachIndexed { idx, it ->
            if (getMessageTab().id == it.id) {
                index = idx
            }
        }
        Logger.info(TAG, "setMessageBadge::count=$badge, tabIndex = $index")
        if (index >= 0) {
            view?.updateTab(
                index, getMessageTab().copy(
                    showBadge = badge > 0,
                    badge = if (badge > 99) "99+" else "$badge"
                )
            )
        }
    }

    /**
     * Each stored tag maps to one fixed tab, and tags matching no TabType case are skipped. With
     * tags for mine, an unknown value and message, and the landing page equal to the message tag,
     * two tabs are built and `selectedTabIndex` becomes 1.
     */
    override fun loadTabs() {
        // tab Menu
        val tabJson = PrefStore.getDefault().getString("pre_local_user_tab_list")
        val landingPage = PrefStore.getDefault().getStringOrDefault("pre_local_user_landing_page", "")
        val tabs = JsonUtil.fromJson(
            tabJson,
            object : TypeToken<List<String?>?>() {}.type
        ) as List<String>?
        val tabConfigs = arrayListOf<TabConfig>()
        // A missing, unparsable-to-null or empty stored list falls back to mine, video list and
        // message, in that order.
        if (tabs.isNullOrEmpty()) {
            tabConfigs.add(getMineTab())
            tabConfigs.add(getVideoListTab())
            tabConfigs.add(getMessageTab())
        } else {
            tabs.forEachIndexed { index, value ->
                val sizeBefore = tabConfigs.size
                when (value) {
                    TabType.MINE_TAB.value -> {
                        tabConfigs.add(getMineTab())
                    }

                    TabType.VIDEO_LIST_TAB.value -> {
                        tabConfigs.add(getVideoListTab())
                    }

                    TabType.MESSAGE_TAB.value -> {
                        tabConfigs.add(getMessageTab())
                    }

                    TabType.PARTY_LIST_TAB.value -> {
                        tabConfigs.add(getPartyTab())
                    }

                    TabType.MOMENT_LIST_TAB.value -> {
                        tabConfigs.add(getMomentTab())
                    }

                    TabType.SWIPE_LIST_TAB.value -> {
                        tabConfigs.add(getFemaleTab())
                    }
                }
                // Comparing sizes keeps a landing page that matched no known tab from moving the
                // selection; when a tag repeats, the last matching occurrence wins.
                if (value == landingPage && tabConfigs.size > sizeBefore) {
                    selectedTabIndex = tabConfigs.size - 1
                }
            }

        }
        // The view is updated only when the count differs, so a reordered list with the same
        // number of tabs leaves the shown tabs and selection in place.
        if (this.tabs.size != tabConfigs.size) {
            this.tabs.clear()
            this.tabs.addAll(tabConfigs)
            view?.addTabs(this.tabs, selectedTabIndex)
        }
    }

    /**
     * The match service is started or stopped from `chatLogin` whatever the repository reports;
     * the result is only logged.
     */
    fun startAutoMatch(chatLogin: Boolean) {
        LiveRepository.startAutoMatch(chatLogin) { result, data, _ ->
            Logger.info(
                TAG,
                "startAutoMatch :: success = $result, result = $data"
            )
            toggleAutoMatchService(chatLogin)
        }

    }

    private fun toggleAutoMatchService(flag: Boolean) {
        Logger.info(
            TAG,
            "toggleAutoMatchService :: flag = $flag :: start or stop Match Service "
        )
        if (flag) {
            Router.launch("/live/match_service/start")
        } else {
            Router.launch("/live/match_service/stop")
        }
    }

    /**
     * A state of 1 starts the match service, and any other value stops it.
     */
    fun onAutoMatchSwitch(switchState: Int) {
        toggleAutoMatchService(switchState == 1)
    }

    override fun refreshVipState() {
        NetClient.create(HomeApi::class.java).refreshVipState()
            .async { }
    }

    /**
     * Same daily check as `checkDailySign` against the VIP-coin preference; a missing or older
     * date requests the reward.
     */
    override fun checkVipReward() {
        val bean = com.google.gson.Gson().fromJson(PrefStore.getDefault().getString("PREF_KEY_VIP_COIN"), DailyDialogBean::class.java)
        var signed = false
        bean?.sign?.let { sign ->
            Logger.debug(TAG, "today is ${sign.date}")
            signed = DateUtil.isToday(sign.date)
        }
        if (!signed) {
            requestVipCoinList()
        }
    }

    /**
     * Success passes the reward data to the view. Code 500100 with message "sended" passes null
     * instead. Code 100051 opens the pay scene and then the expired dialog with the response's
     * `sku_type`. Any other failure changes nothing.
     */
    private fun requestVipCoinList() {
        NetClient.create(HomeApi::class.java).getVipDailyCoin()
            .async {
                onSuccess { success, response ->
                    if (success) {
                        view?.updateVipReward(response.data)
                    } else if (response.code == 500100 && response.message == "sended") {
                        view?.updateVipReward(null)
                    } else if (response.code == 100051) {
                        // show VIP expired dialog
                        Router.navigate("/pay/sensors_scene/common") {
                            qp("scene", SensorScene.VIDEO.value)
                            qp("referScene", ReferScene.VIP_EXPIRED_HINT.value)
                            qp("title", "home_page")
                            qp("titleCn", "首页")
                        }
                        Router.launchWith("/pay/showVipExpiredDialog", "sky_type" to response.data?.sku_type)
                    }
                }
            }
    }

    /**
     * The body is read without checking the HTTP status; the pop-up shows only when the banner
     * list is present and non-empty.
     */
    override fun loadPopInfo() {
        NetClient.create(HomeApi::class.java).getPopInfo().enqueue {
            onResponse { _, response ->
                val data = response.body()?.data
                data?.banner_list?.run {
                    if (isNotEmpty()) {
                        view?.showPop(data)
                    }
                }
            }
            onFailure { _, e ->
                Logger.info(TAG, "getPopInfo :: onFailure ${e?.message}")
            }
        }
    }

    /**
     * A successful response forwards `status` even when it is null; failures are only logged.
     */
    override fun loadFlagSecure() {
        NetClient.create(HomeApi::class.java).getFlagSecure().enqueue {
            onResponse { _, response ->
                if (response.isSuccessful) {
                    view?.setFlagSecure(response.body()?.data?.status)
                }
            }
            onFailure { _, e ->
                Logger.info(TAG, "flagSecure :: onFailure ${e?.message}")
            }
        }
    }

    /**
     * Needs a non-null body with `isSuccess`. The match invite duration falls back to 0 when
     * `match_introduction` is missing.
     */
    override fun loadHomePage() {
        NetClient.create(HomeApi::class.java).getHomePage().enqueue {
            onResponse { _, response ->
                val bean = response.body()
                if (bean != null && bean.isSuccess) {
                    bean.data?.run {
                        view?.showMomentGuideView(send_moment_remind)
                        CallManager.setMatchInviteDuration(match_introduction?.time_of_duration ?: 0)
                        PushBackgroundStore.setBgUrl(push_bg_url)
                    }
                }
            }
            onFailure { _, _ -> }
        }
    }

    /**
     * The update event is always tracked, even on failure; the view is asked to check for updates
     * only when the call succeeded and `update_rate` is true.
     */
    override fun checkUpdate() {
        NetClient.create(HomeApi::class.java).getUpdateSetting()
            .async {
                onSuccess { success, response ->
                    ApmService.getEventService().track("update_setting_data") {
                        this["success"] = "$success"
                        this["update_level"] = "${response.data?.update_level}"
                        this["update_rate"] = "${response.data?.update_rate}"
                    }
                    if (success && response.data?.update_rate == true) {
                        view?.checkUpdate(response.data?.update_level)
                    }
                }
            }
    }

    /**
     * Passes every argument unchanged to LiveRepository.
     */
    override fun requestCall(id: String?, source: Int, type: Int, mode: Int, time: Long?, extra: String?) {
        LiveRepository.requestCall(id, source, type, mode, time, extra)
    }

    /**
     * Non-null data shows the banned dialog only for a non-zero `banned_num` and never the default
     * text. Null data, including an error body, or a failure shows `defaultText` when it is
     * non-empty.
     */
    override fun checkBannedMoment(defaultText: String?) {
        if (bannedRequesting) {
            return
        }
        bannedRequesting = true
        NetClient.create(HomeApi::class.java).getBannedMoment().enqueue(false) {
            onResponse { _, response ->
                bannedRequesting = false
                val data = response.body()?.data
                if (data != null) {
                    if (data.banned_num != 0) {
                        view?.showNewBannedDialog(data)
                    }
                    return@onResponse
                }
                if (!defaultText.isNullOrEmpty()) {
                    view?.showDefaultDialog(defaultText)
                }
            }
            onFailure { _, _ ->
                bannedRequesting = false
                if (!defaultText.isNullOrEmpty()) {
                    view?.showDefaultDialog(defaultText)
                }
            }
        }
    }

    /**
     * Failures are ignored entirely. On success the video card count falls back to "0" for
     * display, and the match-card event is posted only when `notify` is true.
     */
    override fun getCoinCount(notify: Boolean) {
        MemberRepository.getCoinCount { result, count ->
            if (result) {
                view?.showMainBuyCoin(count?.video_card_count ?: "0")
                CoinManager.update(count)
                Logger.info(
                    TAG,
                    "getCoinCount :: videoCard = ${count?.video_card_count} match = ${count?.random_match_card} "
                )
                if (notify) {
                    AppEventBus.post(EventMatchCardChanged())
                }
            }
        }
    }

    /**
     * A room is opened only when the answer succeeds and returns a non-null room; the trace id is
     * passed as an empty string.
     */
    fun joinLiveRoom(liveId: String?, source: Int?, extra: String?) {
        LiveRepository.answerCall(0, 1, liveId, source, extra = extra) { result, room, _ ->
            if (result && room != null) {
                Router.launchWith("/live/live_service/start", "videoroom" to room, "traceId" to "")
            }
        }
    }

    fun getView(): HomeView? {
        return view
    }

    fun getMineTab(): TabConfig = mineTab
    fun getPartyTab(): TabConfig = partyTab
    fun getMessageTab(): TabConfig = messageTab
    fun getVideoListTab(): TabConfig = videoListTab
    fun getMomentTab(): TabConfig = momentTab
    fun getFemaleTab(): TabConfig = femaleTab
    /**
     * Returns the first tab whose tag equals `tabTag`, or -1 for an empty tag or no match; it
     * depends on `loadTabs` having filled `tabs`.
     */
    override fun findTabIndex(tabTag: String): Int {
        if (!TextUtils.isEmpty(tabTag)) {
            tabs.forEachIndexed { idx, tab ->
                if (tabTag == tab.tag) {
                    return idx
                }
            }
        }
        return -1
    }

    /**
     * The evaluating flag is set before the request and reset here only when no dialog is shown;
     * when the dialog opens, the flag stays true.
     */
    override fun showEvaluation(source: Int?, liveId: String, member: Member) {
        CallManager.setEvaluating(true)
        LiveRepository.getEvaluationReview(liveId) { r, data ->
            if (r && data != null && data.switch == "on") {
                view?.showEvaluationDialog(source, liveId, member)
            } else {
                CallManager.setEvaluating(false)
            }
        }

    }

    /**
     * The "Online" style loads the avatar bitmap first and shows the notification from the
     * loader's callback. Any other non-empty style shows it at once without a bitmap.
     */
    fun showNotificationBar() {
        LiveRepository.getNotificationBar { result, data ->
            if (result && data != null && !StringUtils.isEmpty(data.style_type)) {
                if (data.style_type == "Online") {
                    ImageLoader.loadBitmap(
                        AppContextHolder.getContext(),
                        data.avatar
                    ) { bitmap ->
                        NotificationBarHelper.showOngoingNotification(data, bitmap)
                    }
                } else {
                    NotificationBarHelper.showOngoingNotification(data, null)
                }
            }
        }
    }

    /**
     * Copies four fields of CallManager's member into a fresh Member for `enterVideoRoom`, then
     * starts a video call with a millisecond timestamp as request id and 19 as source.
     */
    fun addTabsFromInstance() {
        var member = Member()
        // With no stored member, all four fields become null, but a non-null Member is still
        // passed on.
        CallManager.getMember().run {
            member.id = this?.id
            member.member_id = this?.member_id
            member.avatar = this?.avatar
            member.nickname = this?.nickname
        }
        val requestId = System.currentTimeMillis().toString()
        val target = CallManager.getMember()
        LiveRepository.startVideoCall(
            requestId,
            1,
            0,
            19,
            target?.id,
            jumpType = target?.jumpType,
            memberId = target?.member_id
        ) { r, room, _ ->
            if (r) {
                enterVideoRoom(Pair(member, room), 19)
            } else {
                // Only the "have_no_coins" jump type opens the chat conversation; any failure
                // clears CallManager's member afterwards, while a successful call leaves it set.
                if (CallManager.getMember()?.jumpType == "have_no_coins") {
                    ChatManager.connect()
                    ChatManager.preload("com.quabevex.conversation.ConversationFragment")
                    Router.build("/msg/conversation_detail")
                        .qp("conversation_id", IdUtil.conversationId(SessionManager.getCurrentMember().id, CallManager.getMember()?.id))
                        .go()
                }
                CallManager.setMember(null)
            }
        }
    }

}
