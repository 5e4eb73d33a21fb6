package com.zaldanor.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import app.live.api.LiveRepository
import app.sync.SyncRepository
import app.risk.UmidManager
import app.support.LogUploader
import app.tab.TabConfig
import call.CallManager
import com.core.common.bean.commom.OperationPositionBean
import com.core.common.bean.live.DailyDialogBean
import chat.ChatManager
import com.core.common.bean.member.BannedMoment
import com.core.common.bean.member.Member
import com.core.common.event.EventChangeTab
import com.core.common.event.msg.EventUnreadCount
import com.core.common.event.member.InviteCodeEvent
import com.core.common.event.member.InviteMemberCodeEvent
import com.core.common.utils.AppContextHolder
import com.core.member.event.LogoutEvent
import com.core.uikit.containers.BaseFragment
import com.core.uikit.view.ConfirmQuitDialog
import com.garsavo.bean.IMCustomMsg
import com.garsavo.event.EventBanned
import com.garsavo.event.EventBannedCheck
import com.member.ui.dialog.BannedDialog
import com.garsavo.event.EventEvaluation
import com.google.gson.Gson
import com.member.ui.dialog.EvaluationGuideDialog
import com.oioilive.R
import com.quararo.common.data.event.MatchServiceStopEvent
import com.quararo.common.ui.dialog.ReceiveRewardDialog
import com.quararo.iwee.live.data.event.EventLiveFinish
import com.quararo.iwee.live.ui.anchorBox.HomeAnchorBoxView
import com.quararo.iwee.live.ui.live.LiveFragment
import com.zaldanor.bean.VideoPushBean
import com.zaldanor.bean.VipDailyCoinBean
import eventbus.EventBus
import logging.Logger
import navigation.NavigationHost
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import router.Router
import scheduler.DelayedRunner
import session.SessionManager
import storage.PrefStore
import v3.ObjectDumper

/**
 * The home page: the tab pages (one shown at a time) above the bottom tab bar. The tabs come from
 * [HomeTabPresenter.loadTabs]; each tab's page is created on its first selection and kept (hidden)
 * afterwards. Shown by MainActivity for a logged-in member and by the "/home" route after login.
 */
class MainFragment : BaseFragment(true), HomeView {

    companion object {
        private const val TAG = "MainFragment"
        private const val KEY_SELECTED = "home_selected_tab"
        private const val PAGE_TAG_PREFIX = "home_tab_"
    }

    private val presenter = HomeTabPresenter(this)
    private val tabs = ArrayList<TabConfig>()
    private var selectedIndex = -1
    private var restoredIndex = -1
    private var tabBar: LinearLayout? = null
    private var callBan: IMCustomMsg? = null
    private val onlineTick = Runnable { if (view != null) reportOnlineDuration() }

    init {
        // Registered from construction on: MainActivity posts the launching deep link's event
        // right after showing this page, before the page itself is created.
        EventBus.register(this)
    }

    override fun getName(): String = "home_page"

    override fun getCnTitle(): String = "首页"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restoredIndex = savedInstanceState?.getInt(KEY_SELECTED, -1) ?: -1
        // The IM (RongCloud and the ZY IM) connects when the home starts; automatic matching follows its sign-in.
        ChatManager.connect { chatLogin -> presenter.startAutoMatch(chatLogin) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.home_fragment_main, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabBar = view.findViewById(R.id.home_tab_bar)
        presenter.loadTabs()
        presenter.loadHomePage()
        presenter.loadFlagSecure()
        presenter.loadPopInfo()
        presenter.checkUpdate()
        presenter.checkDailySign()
        // The VIP's daily coins (or the news that the VIP has run out).
        val member = SessionManager.getMember()
        if (member.isNewVip() || member.isSVip()) presenter.checkVipReward()
        presenter.refreshUserStatus()
        presenter.fetchServerTime()
        presenter.refreshVipState()
        presenter.getCoinCount(false)
        presenter.reportMediaPlayerError()
        presenter.startCountdown()
        UmidManager.fetchUmid("", "login")
    }

    override fun onStart() {
        super.onStart()
        // A host's online time counts from here, not from before the app went to the background.
        if (SessionManager.getMember().role == 1) {
            LiveRepository.restartOnlineClock()
            reportOnlineDuration()
        }
    }

    /** The app went to the background: the ongoing notification (tapped, it opens the video list). */
    override fun onStop() {
        super.onStop()
        view?.findViewById<HomeAnchorBoxView>(R.id.home_anchor_box)?.removeCallbacks(onlineTick)
        presenter.showNotificationBar()
    }

    /** A host's online time, reported each minute the home is shown; the answer is the reward box shown. */
    private fun reportOnlineDuration() {
        val box = view?.findViewById<HomeAnchorBoxView>(R.id.home_anchor_box) ?: return
        LiveRepository.reportOnlineDuration(CallManager.anchorTimeBox) { answer ->
            if (answer != null) CallManager.anchorTimeBox = answer
            box.refreshTime(getName(), getCnTitle())
        }
        box.removeCallbacks(onlineTick)
        box.postDelayed(onlineTick, 60_000L)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_SELECTED, selectedIndex)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tabBar = null
        // The next view gets its tabs anew from loadTabs.
        tabs.clear()
        selectedIndex = -1
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
        presenter.cancelCountdown()
    }

    /** The tag of the selected tab, or null before the tabs are shown. */
    fun selectedTab(): String? = tabs.getOrNull(selectedIndex)?.tag

    /** Selects the tab with [tag]; an unknown tag changes nothing. */
    fun selectTab(tag: String) {
        val index = presenter.findTabIndex(tag)
        if (index >= 0) {
            selectTab(index)
        }
    }

    /**
     * A tapped notification (MainActivity forwards it): "VideoCall" with the accept button calls
     * back the member who called; the ongoing notification opens the video list.
     */
    fun pushIntent(intent: Intent?) {
        val type = intent?.getStringExtra("intent_key_push_content_type")
        Logger.i(TAG, "pushIntent :: type = $type")
        when (type) {
            "VideoCall" -> {
                val push = ObjectDumper.fromJson(intent.getStringExtra("VideoCall"), VideoPushBean::class.java)
                if (intent.getStringExtra("intent_click_button") == "accept" && push?.member_info != null) {
                    CallManager.setMember(push.member_info)
                    presenter.addTabsFromInstance()
                }
            }
            "on_going_notification" -> selectTab(presenter.getVideoListTab().tag ?: return)
        }
    }

    // ---- events ----

    /** An invite link, also one opened before the member signed in (MainActivity posts it sticky). */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onInviteCodeEvent(event: InviteCodeEvent) {
        EventBus.removeStickyEvent(event)
        presenter.onInviteCodeEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onInviteMemberCodeEvent(event: InviteMemberCodeEvent) {
        EventBus.removeStickyEvent(event)
        presenter.onInviteMemberEvent(event)
    }

    /** Logged out (or the account deleted): the app starts over from the login guide. */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onLogout(event: LogoutEvent) {
        Router.navigate("/login/guide")
    }

    /** A call ended: a ban pushed during it is told now; its logs go to the server when the member's rtc settings ask for them. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveFinish(event: EventLiveFinish) {
        callBan?.let { callBan = null; presenter.checkBannedMoment(it.content_tips) }
        if (SessionManager.getMember().rtc_server?.upload_log == 1) {
            LogUploader.uploadInBackground(requireContext(), 0, CallManager.currentRoomId() ?: "", event.endReason ?: "call_end", null)
        }
    }

    /** A private call with an anchor ended: the call may be rated. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvaluation(event: EventEvaluation) {
        presenter.showEvaluation(event.comeFrom, event.liveId, event.member)
    }

    /** A ban arrived during a call: the member is told of it here, at home. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBannedCheck(event: EventBannedCheck) {
        presenter.checkBannedMoment(null)
    }

    /** A ban pushed through the IM: told at once outside a call; during a call, once its page has closed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBanned(event: EventBanned) {
        if (NavigationHost.hasFragment(LiveFragment::class.java.name)) callBan = event.msg
        else presenter.checkBannedMoment(event.msg.content_tips)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMatchServiceStop(event: MatchServiceStopEvent) {
        Router.launch("/live/match_service/stop")
    }

    /** The messages were synced or read: the message tab shows how many are unread. */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onUnreadCount(event: EventUnreadCount) {
        val unread = SyncRepository.unreadCount()
        DelayedRunner.runOnMain { presenter.updateMessageBadge(unread) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeTab(event: EventChangeTab) {
        selectTab(event.tab)
    }

    // ---- HomeView ----
    // An answer that comes after this page has gone shows nothing.

    override fun addTabs(tabs: List<TabConfig>, selectedIndex: Int) {
        val bar = tabBar ?: return
        this.tabs.clear()
        this.tabs.addAll(tabs)
        bar.removeAllViews()
        tabs.forEachIndexed { index, _ ->
            val item = layoutInflater.inflate(R.layout.home_item_tab, bar, false)
            item.setOnClickListener { selectTab(index) }
            bar.addView(item)
        }
        this.selectedIndex = -1
        val start = if (restoredIndex in tabs.indices) restoredIndex else selectedIndex
        restoredIndex = -1
        selectTab(start.coerceIn(0, (tabs.size - 1).coerceAtLeast(0)))
    }

    override fun updateTab(index: Int, tab: TabConfig) {
        if (index !in tabs.indices) return
        tabs[index] = tab
        drawTab(index)
    }

    override fun showSignDialog(data: DailyDialogBean) {
        if (!isAdded) return
        Router.navigate("/common/sign_dialog", "data" to data)
    }

    override fun updateVipReward(data: VipDailyCoinBean?) {
        if (!isAdded) return
        // Today's coins are handed out once: checkVipReward asks again only on another day.
        PrefStore.getDefault().putString(
            "PREF_KEY_VIP_COIN",
            Gson().toJson(DailyDialogBean(sign = DailyDialogBean.Sign(System.currentTimeMillis())))
        )
        val coin = data?.coin ?: return
        NavigationHost.show(dialog = ReceiveRewardDialog.newInstance(getName(), getCnTitle(), coin) {})
    }

    override fun showPop(data: OperationPositionBean) {
        if (!isAdded) return
        val banner = data.banner_list?.firstOrNull() ?: return
        NavigationHost.show(
            dialog = ConfirmQuitDialog.create(
                content = banner.banner_name,
                confirm = getString(R.string.home_pop_open)
            ) { confirmed ->
                if (confirmed) {
                    AppContextHolder.jumpTo(context, banner.jump_type, banner.jump_url, banner.half_or_full)
                }
            }
        )
    }

    override fun setFlagSecure(status: Int?) {
        val window = activity?.window ?: return
        if (status == 1) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun showMomentGuideView(remind: Boolean?) {
        // The reminder is a dot on the moment tab, cleared when the tab is opened.
        val index = tabs.indexOfFirst { it.tag == presenter.getMomentTab().tag }
        if (remind == true && index >= 0 && index != selectedIndex) {
            updateTab(index, tabs[index].copy(showBadge = true, badge = null))
        }
    }

    override fun checkUpdate(level: Int?) {
        if (!isAdded) return
        val forced = level == 2
        NavigationHost.show(
            dialog = ConfirmQuitDialog.create(
                title = getString(R.string.home_update_title),
                content = getString(R.string.home_update_content),
                confirm = getString(R.string.home_update_confirm),
                singleButton = forced
            ) { confirmed ->
                if (confirmed) {
                    val store = Uri.parse("market://details?id=${AppContextHolder.getContext().packageName}")
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, store))
                    } catch (e: Exception) {
                        Logger.w(TAG, "checkUpdate :: no store app, ${e.message}")
                    }
                }
            }
        )
    }

    override fun showNewBannedDialog(data: BannedMoment) {
        if (!isAdded) return
        lateinit var dialog: BannedDialog
        dialog = BannedDialog.create(data) { if (dialog.isAdded) dialog.dismissAllowingStateLoss() }
        NavigationHost.show(dialog = dialog)
    }

    override fun showDefaultDialog(text: String) {
        if (!isAdded) return
        NavigationHost.show(dialog = ConfirmQuitDialog.create(content = text, singleButton = true) {})
    }

    override fun showMainBuyCoin(count: String) {
        Logger.i(TAG, "showMainBuyCoin :: video cards = $count")
    }

    override fun showEvaluationDialog(source: Int?, liveId: String, member: Member) {
        if (!isAdded) return
        NavigationHost.show(dialog = EvaluationGuideDialog.createInstance(getName(), getCnTitle(), source, liveId, member))
    }

    // ---- tabs ----

    /** Shows the page of the tab at [index] (creating it the first time) and hides the others. */
    private fun selectTab(index: Int) {
        if (index !in tabs.indices || index == selectedIndex || !isAdded) return
        val fm = childFragmentManager
        val transaction = fm.beginTransaction()
        tabs.forEachIndexed { i, tab ->
            val page = fm.findFragmentByTag(PAGE_TAG_PREFIX + tab.tag)
            if (i == index) {
                if (page == null) {
                    transaction.add(R.id.home_tab_container, tab.fragmentClass.newInstance(), PAGE_TAG_PREFIX + tab.tag)
                } else {
                    transaction.show(page).setMaxLifecycle(page, Lifecycle.State.RESUMED)
                }
            } else if (page != null && !page.isHidden) {
                // A hidden tab page is paused; shown again, it resumes (its pages reload there).
                transaction.hide(page).setMaxLifecycle(page, Lifecycle.State.STARTED)
            }
        }
        transaction.commitAllowingStateLoss()
        selectedIndex = index
        val tab = tabs[index]
        if (tab.showBadge && tab.tag == presenter.getMomentTab().tag) {
            tabs[index] = tab.copy(showBadge = false)
        }
        if (tab.tag == presenter.getMessageTab().tag) {
            presenter.requestInsteadMessage()
        }
        presenter.startCountdown(tab.tag)
        tabs.indices.forEach { drawTab(it) }
        Logger.i(TAG, "selectTab :: ${tab.tag}")
    }

    private fun drawTab(index: Int) {
        val item = tabBar?.getChildAt(index) ?: return
        val tab = tabs[index]
        val selected = index == selectedIndex
        item.isSelected = selected
        item.findViewById<ImageView>(R.id.home_tab_icon).setImageResource(if (selected) tab.iconSelected else tab.icon)
        item.findViewById<TextView>(R.id.home_tab_name).apply {
            visibility = if (tab.name.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = tab.name
            textSize = tab.textSize
            setTextColor(if (selected) tab.textColorSelected else tab.textColor)
        }
        if (tab.bgColor != 0 || tab.bgColorSelected != 0) {
            item.setBackgroundColor(if (selected) tab.bgColorSelected else tab.bgColor)
        }
        item.findViewById<TextView>(R.id.home_tab_badge).apply {
            visibility = if (tab.showBadge) View.VISIBLE else View.GONE
            text = tab.badge
        }
    }
}
