/*
 * Hosts a gift-sending panel as an abstract Fragment: subclasses supply the concrete views and the
 * per-mode sub panels, and this base class loads gift boxes, wires listeners, tracks the selection
 * and sends gifts through the presenters. The first flow is onViewCreated, then bindView, then
 * initializeView, then showGiftPanels(true). Its load callback stores giftBoxesData with a
 * backpack box appended, builds tabs and panels, attaches listeners and picks the default gift.
 * The state shared by these methods is curSubGiftMode, selectedGift and giftBoxesData. EventBus
 * delivers coin and backpack refresh events between onCreate and onDestroy.
 */
package com.business.gift.panel.panel

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.SendAmountAdapter
import eventbus.EventBus as EventBusHelper
import com.business.gift.common.widget.GiftComboClickView
import com.business.gift.panel.bean.GiftResponse
import com.business.gift.panel.view.GiftTabView
import com.core.common.bean.commom.OperationPositionBean
import com.core.common.bean.gift.Gift
import com.core.common.bean.member.Member
import com.core.common.bean.member.response.GiftProgressBarResponse
import com.core.common.bean.member.response.GiftSendResponse
import com.core.common.event.EventRefreshGiftBackpack
import com.core.common.event.home.EventRefreshCoin
import com.core.common.utils.ListUtils
import com.core.common.utils.ToastUtils
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import config.HostConfig
import com.oioilive.R
import logging.Logger
import giftpanel.GiftPanelHost
import giftpanel.GiftSubPanel
import v3.ObjectDumper
import app.model.InventoryStyle
import app.model.PageType
import app.model.PlatformType
import model.SceneType
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import repository.GiftRepository
import router.Router
import tracking.TrackEvent
import service.ServiceLocator
import stat.GiftTracker
import tracking.EventTracker
import java.util.Comparator

/**
 * 礼物面板基础类
 */
abstract class GiftBasePanel constructor(
    @LayoutRes contentLayoutId: Int,
) :
    Fragment(contentLayoutId), GiftPanelHost,
    GiftPanel {
    /**
     * Index of the selected gift, passed to the send presenter together with selectedGift;
     * selectGift sets it, and each tab change resets it to 0.
     */
    private var selectedPosition : Int = 0

    /**
     * Every assignment calls setRoseCount, which rewrites the balance label's text and font size;
     * if roseAmountView is null it only logs.
     */
    override var roseCounts: Long = 0
        set(value) {
            field = value
            setRoseCount()
        }

    /**
     * Mutated in place by setConfig rather than replaced; defaultGiftMode is read on first load,
     * and panelType and orientation are read by setSubPanelStyle.
     */
    open var mConfig = GiftPanelHost.GiftConfig()

    /**
     * Id of the box whose sub panel is visible; it keys subGiftPanels and subGiftPanelTabs and is
     * compared with GiftResponse.Box ids.
     */
    override var curSubGiftMode = InventoryStyle.CLASSIC.value

    override var targetMember: Member? = null
    override var targetMemberList: List<Member>? = null
    /**
     * Gift of the previous send; when a different gift is sent, the combo counter on resendBtn is
     * hidden first so it restarts.
     */
    private var lastSendGift: Gift? = null
    var selectedGift: Gift? = null
    private var sendAmountAdapter: SendAmountAdapter? = null
    /**
     * Latest loaded response, with the backpack box appended as its last element; refreshBackpack
     * depends on that position when it calls removeLast.
     */
    override var giftBoxesData: GiftResponse? = null

    override var mListener: GiftPanelHost.SendListener? = null

    private var mGiftPresenter: GiftPresenter? = GiftShowPresenter(this, GiftRepository())
    private var mGiftSendPresenter: GiftSendPresenter? = GiftSender(this)

    override var sceneType: SceneType? = null
    override var sceneId: String? = null

    open var targetSource: PlatformType? = null
    open var sensorSceneType: String? = null
    open var referEvent: String? = null

    private var sendEnable: GiftPanelHost.SendGiftEnable? = null

    /**
     * The runnable reposts itself every 200 ms, so sending repeats until removeCallbacks runs on
     * ACTION_UP or ACTION_CANCEL.
     */
    private var mHandler: Handler = Handler(Looper.getMainLooper())
    private val mRunnable: Runnable = object : Runnable {
        override fun run() {
            sendGift()
            mHandler.postDelayed(this, 200)
        }
    }

    /**
     * Attached to every sub panel in initListeners and again on each tab change; retry rebinds the
     * cached giftBoxesData without reloading from the repository.
     */
    private val subPanelListener = object : GiftSubPanel.Listener {
        override fun <T : Gift> onGiftSelected(gift: T?, position: Int) {
            selectGift(gift, position)
        }

        override fun onRetryClick(view: View?) {
            mGiftPresenter?.bindGiftBoxes(giftBoxesData)
        }
    }

    /**
     * 弹窗曝光埋点
     */
    fun commonPopUpExpose(
        title: String?,
        titleCn: String?,
        commonPopUpPosition: String?,
        commonPopUpType: String?,
        targetUserId: String? = null
    ) {
        // The key is the literal text "$title" because the dollar sign is escaped; target_user_id
        // is added only when non-null, and nothing is tracked if ServiceLocator has no
        // EventTracker.
        val sensorsEvent = TrackEvent("common_popup_expose")
        sensorsEvent.put("\$title", title)
        sensorsEvent.put("title_cn", titleCn)
        sensorsEvent.put("common_popup_position", commonPopUpPosition)
        sensorsEvent.put("common_popup_type", commonPopUpType)
        if (targetUserId != null) {
            sensorsEvent.put("target_user_id", targetUserId)
        }
        ServiceLocator.get(EventTracker::class.java)?.track(sensorsEvent)
    }

    abstract fun bindView(view: View, savedInstanceState: Bundle?)

    /**
     * Backpack mode takes the last box, which is the appended backpack, and any other mode takes
     * the first box; with no boxes the mode falls back to CLASSIC and no gift is selected.
     */
    private fun initDefaultSelected(mode: String?) {
        when (mode) {
            InventoryStyle.BACKPACK.value -> {
                curSubGiftMode = giftBoxesData?.boxes?.lastOrNull()?.id ?: InventoryStyle.CLASSIC.value
                selectedGift = giftBoxesData?.boxes?.lastOrNull()?.gifts?.firstOrNull()
            }
            else -> {
                curSubGiftMode = giftBoxesData?.boxes?.firstOrNull()?.id ?: InventoryStyle.CLASSIC.value
                selectedGift = giftBoxesData?.boxes?.firstOrNull()?.gifts?.firstOrNull()
            }
        }
        selectedGift?.isSelected = true
        // default_num_index is 1-based, so an index of 3 reads batch_items[2].num and a null index
        // reads item 0; a null list or null lookup gives a count of 1.
        selectedGift?.let {
            it.count = it.batch_items?.let { items ->
                ListUtils.getItem(items, (it.default_num_index ?: 1) - 1)
            }?.num ?: 1
        }
        sendAmountAdapter?.bindGift(selectedGift)
        isShowLuckyTip()
        showBanner(selectedGift?.banner)

    }

    /**
     * Tab clicks on the mode already shown are ignored, so neither the panel switch nor the
     * tracking runs twice.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initListeners() {
        subGiftPanels?.forEach { (_, panel) -> panel.setListener(subPanelListener) }
        subGiftPanelTabs?.forEach { (mode, view) ->
            view.setOnClickListener {
                if (mode == curSubGiftMode) return@setOnClickListener
                changeSubPanelAndTab(mode)
                GiftTracker.trackSubGiftMode(
                    sceneType?.value, sceneId,
                    mode,
                    targetMember
                )
            }
        }
        sendGiftBtn?.setOnClickListener {
            sendGift()
        }
        // ACTION_DOWN schedules the first automatic send 200 ms later; releasing within 200 ms
        // counts as a tap and sends once. A hold of 650 ms instead sends at 200, 400 and 600 ms
        // through mRunnable, then logs a long press. Returning true consumes every event, so the
        // view gets no ordinary click.
        resendBtn?.setOnTouchListener(object : View.OnTouchListener {
            var downTime: Long = 0
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downTime = System.currentTimeMillis()
                        mHandler.postDelayed(mRunnable, 200)
                    }
                    MotionEvent.ACTION_UP -> {
                        mHandler.removeCallbacks(mRunnable)
                        if ((System.currentTimeMillis() - downTime) < 200) {
                            sendGift()
                            GiftTracker.trackCombo(
                                sceneType?.value,
                                "combo_click_" + resendBtn?.giftCounts,
                                "点击连送",
                                sceneId
                            )
                        } else {
                            GiftTracker.trackCombo(
                                sceneType?.value,
                                "combo_long_press_" + resendBtn?.giftCounts,
                                "长按连送",
                                sceneId
                            )
                        }
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        mHandler.removeCallbacks(mRunnable)
                    }
                }
                return true
            }

        })
        // Logs a popup exposure labelled for the current scene (other scenes log nothing), then
        // opens the lucky record page in a web dialog.
        luckyRecordBtn?.setOnClickListener {
            when (sceneType) {
                SceneType.PARTY_ROOM -> {
                    commonPopUpExpose(
                        "party_room_page",
                        "语音房",
                        "center",
                        "send_gift_history_pop"
                    )
                }
                SceneType.SHOW_ROOM -> {
                    commonPopUpExpose(
                        "live_room_page",
                        "秀场直播房间页",
                        "center",
                        "send_gift_history_pop"
                    )
                }
                SceneType.LIVEROOM_VIDEO -> {
                    commonPopUpExpose(
                        "1v1_link_page",
                        "1v1连麦页",
                        "center",
                        "send_gift_history_pop"
                    )
                }
                SceneType.CONVERSATION -> {
                    commonPopUpExpose(
                        "msg_detail_page",
                        "私信详情页",
                        "center",
                        "send_gift_history_pop"
                    )
                }
                else -> {}
            }

            val url = HostConfig.luckyRecordUrl
            Router.navigate(
                "/party_web_dialog", "url" to url, "is_write" to true
            )
        }
        roseAmountView?.setOnClickListener {
            buyRose()
            GiftTracker.trackRoseAmount(
                sceneType?.value,
                sceneId,
                curSubGiftMode
            )
        }
    }

    private fun initRecyclerView() {
        // Choosing an amount only redraws the current sub panel; the adapter receives the gift
        // through bindGift in selectGift and initDefaultSelected.
        sendAmountAdapter = SendAmountAdapter(object : SendAmountAdapter.Listener {
            override fun onAmountSelected(position: Int) {
                refreshSubPanelData(curSubGiftMode)
            }
        })
        sendAmountRecyclerView?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        sendAmountRecyclerView?.adapter = sendAmountAdapter
    }

    /**
     * Only lucky-type gifts request progress bar data; for any other gift the lucky progress is
     * hidden at once.
     */
    private fun isShowLuckyTip() {
        if (selectedGift?.gift_type == Gift.getLuckyType()) {
            getProgressBarInfo()
        } else {
            showLuckyProgress(false)
        }
    }

    /**
     * Marks isSelected only inside the current mode's box. It then resets the count to the gift's
     * default amount and hides the resend button, so a new selection always starts without a
     * combo.
     */
    private fun selectGift(gift: Gift?, position: Int) {
        selectedGift = gift
        selectedPosition = position
        giftBoxesData?.boxes?.find { it.id == curSubGiftMode }?.gifts?.forEach {
            it.isSelected = gift?.id == it.id
        }
        refreshSubPanelData(curSubGiftMode)

        selectedGift?.let {
            it.count = it.batch_items?.let { items ->
                ListUtils.getItem(items, (it.default_num_index ?: 1) - 1)
            }?.num ?: 1
        }
        sendAmountAdapter?.bindGift(selectedGift)
        isShowLuckyTip()
        showResendBtn(false)
        showBanner(selectedGift?.banner)
    }

    /**
     * Does nothing without a selected gift. After the send request, in backpack mode the resend
     * button stays hidden when stock is below count times selected targets. For example, count 5
     * with 2 selected members needs 10, so a stock of 8 hides it. Without a member list the
     * multiplier is 1; with a list but no selected members it is 0, so the button shows.
     */
    private fun sendGift() {
        selectedGift ?: return
        mGiftSendPresenter?.sendGift(
            context,
            selectedGift, selectedPosition, selectedGift?.count ?: 1,
            subGiftPanels?.get(curSubGiftMode)
        )

        if (lastSendGift != selectedGift) {
            resendBtn?.hideComboClick()
        }
        lastSendGift = selectedGift
        var currentSelected = 1
        targetMemberList?.let { it ->
            currentSelected = it.filter { it.isSelected }.size
        }
        val haveCount = selectedGift?.have_count ?: 0
        val targetHaveCount = (selectedGift?.count ?: 1) * currentSelected

        if (curSubGiftMode == InventoryStyle.BACKPACK.value && haveCount < targetHaveCount) {
            showResendBtn(false)
        } else {
            showResendBtn(true)
        }
    }

    /**
     * The enable argument is not used; the method logs the recharge type and opens the pay dialog.
     */
    override fun buyRose(enable: Boolean?) {
        Logger.d(
            TAG,
            "buyRose :: rechargeType = ${getConfig().rechargeType}"
        )
        Router.navigate("/pay/showCommonDialog", "action" to "press_coin")
    }

    private fun setRoseCount() {
        Logger.i(
            TAG, "setRoseCount:: mCurrRoseCounts=$roseCounts"
        )
        roseAmountView?.text = String.format("%s >", roseCounts.toString())
        // Shrinks the font as the balance grows: 10,000,000 and above gives 10sp, 1,000,000 and
        // above gives 12sp, and anything lower gives 14sp; for example, 2,500,000 gets 12sp.
        when {
            roseCounts >= (10000 * 1000) ->
                roseAmountView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            roseCounts >= (1000 * 1000) ->
                roseAmountView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            else ->
                roseAmountView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
    }

    /**
     * Unset panelType and orientation fall back to PARTY and VERTICAL for every sub panel.
     */
    private fun setSubPanelStyle() {
        subGiftPanels?.forEach {
            it.value.mPanelType = mConfig.panelType ?: PageType.PARTY
            it.value.mOrientation = mConfig.orientation ?: GiftSubPanel.Orientation.VERTICAL
        }
    }

    private fun setTabSelect(view: View?, selected: Boolean) {
        (view as? GiftTabView)?.tabSelected(selected)
    }

    /**
     * With showCache true (first setup), the callback builds panels, listeners and the default
     * selection before showing the mode. With false, the current mode is shown at once from cached
     * data and again after the callback replaces giftBoxesData, without rebuilding panels. If
     * response.boxes is null, no backpack box is appended.
     */
    private fun showGiftPanels(showCache: Boolean) {
        mGiftPresenter?.loadGiftBoxes(sceneType?.value) { response ->
            response?.boxes?.add(
                GiftResponse.Box(
                    InventoryStyle.BACKPACK.value,
                    context?.getString(R.string.backpack),
                    false,
                    true,
                    response?.package_gifts
                )
            )
            giftBoxesData = response
            if (showCache) {
                setSubGiftPanelsAndTabs(giftBoxesData?.boxes)
                setSubPanelStyle()
                initListeners()
                initDefaultSelected(mConfig.defaultGiftMode)
            }
            showSubPanel(curSubGiftMode)
        }
        if (!showCache) {
            showSubPanel(curSubGiftMode)
        }
    }

    /**
     * Must fill subGiftPanels and subGiftPanelTabs, because setSubPanelStyle and initListeners
     * read those maps right after this call.
     */
    abstract fun setSubGiftPanelsAndTabs(boxes: List<GiftResponse.Box>?)

    /**
     * Switches visibility and selection first, then binds the box data to the panels and logs the
     * shown mode.
     */
    private fun showSubPanel(mode: String) {
        changeSubPanelAndTab(mode)
        mGiftPresenter?.bindGiftBoxes(giftBoxesData)
        GiftTracker.trackShowSubPanel(
            sceneType?.value,
            sceneId, curSubGiftMode
        )
    }

    abstract fun showBanner(banner: OperationPositionBean.OperationBean?)

    abstract fun showLuckyProgress(
        showDialog: Boolean,
        gift: Gift? = null,
        info: GiftProgressBarResponse.ProgressBarInfo? = null
    )

    abstract fun showResendBtn(showResend: Boolean)

    abstract val subGiftPanelTabs: Map<String, View>?

    abstract val subGiftPanels: Map<String, GiftSubPanel>?

    abstract val sendGiftBtn: View?

    abstract val sendAmountRecyclerView: RecyclerView?

    abstract val roseAmountView: TextView?

    abstract val luckyRecordBtn: View?

    abstract val resendBtn: GiftComboClickView?

    abstract fun showMemberPanel()

    /**
     * Builds a fresh config, lets the caller fill it, then merges it into mConfig through the
     * overload below.
     */
    override fun setConfig(int: (GiftPanelHost.GiftConfig) -> Unit) {
        val config = GiftPanelHost.GiftConfig()
        int.invoke(config)
        setConfig(config)
    }

    /**
     * Nullable fields overwrite mConfig only when non-null; count, showNoCoinDialog and
     * rechargeType are always overwritten, even with defaults.
     */
    open fun setConfig(config: GiftPanelHost.GiftConfig) {
        mConfig.let {
            config.defaultGiftMode?.let { mode -> it.defaultGiftMode = mode }
            it.count = config.count
            config.panelType?.let { type -> it.panelType = type }
            config.sensorSceneType?.let { senceType -> it.sensorSceneType = senceType }
            it.showNoCoinDialog = config.showNoCoinDialog
            config.targetUserId?.let { id -> it.targetUserId = id }
            it.count = config.count
            config.orientation?.let { or -> it.orientation = or }
            it.rechargeType = config.rechargeType
            config.conversationId?.let { id -> it.conversationId = id }

            Logger.d(
                TAG,
                "setConfig :: rechargeType = ${it.rechargeType}, conversationId = ${it.conversationId}"
            )
        }
    }

    /**
     * Shows only the panel keyed by giftMode and highlights its tab. The lucky record button is
     * visible only for a lucky box. The box's first gift is then selected at position 0, or null
     * if the box is empty or missing.
     */
    open fun changeSubPanelAndTab(giftMode: String) {
        Logger.i(
            TAG, "changeSubPanelAndTab:: giftMode=$giftMode"
        )
        curSubGiftMode = giftMode
        subGiftPanels?.forEach { (type, subPanel) ->
            if (type == curSubGiftMode) {
                subPanel.show()
            } else {
                subPanel.hide()
            }
            subPanel.setListener(subPanelListener)
        }
        subGiftPanelTabs?.forEach { (type, view) ->
            if (curSubGiftMode == type) {
                setTabSelect(view, true)
            } else {
                setTabSelect(view, false)
            }
        }

        val isLucky =
            giftBoxesData?.boxes?.find { it.id == giftMode }?.is_lucky ?: false
        if (isLucky) {
            luckyRecordBtn?.visibility = View.VISIBLE
        } else {
            luckyRecordBtn?.visibility = View.GONE
        }
        selectGift(giftBoxesData?.boxes?.find { it.id == giftMode }?.gifts?.firstOrNull(), 0)
    }

    /**
     * Uses only package_gifts from the new response and replaces the last box, assuming it is the
     * backpack. initDefaultSelected then switches curSubGiftMode to that box, so the data goes to
     * the backpack panel.
     */
    override fun refreshBackpack() {
        mGiftPresenter?.loadGiftBoxes(sceneType?.value) { response ->
            giftBoxesData?.boxes?.removeLast()
            giftBoxesData?.boxes?.add(
                GiftResponse.Box(
                    InventoryStyle.BACKPACK.value,
                    context?.getString(R.string.backpack),
                    false,
                    true,
                    response?.package_gifts
                )
            )
            initDefaultSelected(InventoryStyle.BACKPACK.value)
            setSubPanelData(curSubGiftMode, giftBoxesData?.boxes?.lastOrNull()?.gifts)
        }
    }

    /**
     * Delivered on the main thread by EventBus while the fragment is registered; the coin refresh
     * itself is left to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCoin(event: EventRefreshCoin) {
        mGiftPresenter?.refreshCoin()
    }

    /**
     * Acts only when the sent gift is the selected one. Stock drops by gift_count times the number
     * of targets, using 1 if target_ids is null; for example, 10 minus 3 for 2 targets leaves 4.
     * Below 1 the backpack reloads; otherwise the backpack box is resorted by stock and pushed to
     * its panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshGiftBackpack(data: EventRefreshGiftBackpack?) {
        data?.msgContent?.send_gift?.let { sendGift ->
            var newBoxes: List<Gift>? = null
            if (selectedGift?.id == sendGift.gift_id) {
                selectedGift?.let { gift ->
                    gift.have_count =
                        gift.have_count - (sendGift.gift_count ?: 0) * (sendGift.target_ids?.size
                            ?: 1)
                    newBoxes =
                        giftBoxesData?.boxes?.find { it.id == InventoryStyle.BACKPACK.value }?.gifts?.sortedWith(
                            HaveCountComparator()
                        )?.toMutableList()

                    if ((selectedGift?.have_count ?: 0) < 1) {
                        refreshBackpack()
                    } else {
                        setSubPanelData(InventoryStyle.BACKPACK.value,
                            newBoxes)

                    }
                }
            }
        }
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.d(TAG, "onViewCreated()")

        // bindView must run first so the abstract view properties exist before initializeView
        // wires them.
        bindView(view, savedInstanceState)
        initializeView()
    }

    open fun initializeView() {

        // Tapping outside the panel content, on the fragment's root view, hides the panel.
        view?.setOnClickListener { hide() }
        mGiftPresenter?.loadData()
        initRecyclerView()
        showGiftPanels(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, so events can arrive while the fragment
        // is hidden.
        EventBusHelper.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    /**
     * Opens the insufficient-balance pay dialog and also shows a toast.
     */
    override fun showNoCoinDialog() {
        Router.navigate("/pay/showCommonDialog", "action" to "send_gift_not_enough")
        ToastUtils.showToast(context?.resources?.getString(R.string.notEnoughGift))
    }

    /**
     * Modes without a registered sub panel are silently ignored, both here and in
     * refreshSubPanelData.
     */
    override fun setSubPanelData(subGiftMode: String?, gifts: List<Gift>?) {
        subGiftPanels?.get(subGiftMode)?.setData(subGiftMode, gifts)
    }

    open fun refreshSubPanelData(mode: String?) {
        subGiftPanels?.get(mode)?.refreshData()
    }

    override fun getConfig(): GiftPanelHost.GiftConfig {
        return mConfig
    }

    override fun setOrientation(orientation: GiftSubPanel.Orientation) {
        subGiftPanels?.forEach { it.value.mOrientation = orientation }
    }

    open fun setSendGiftEnable(enable: GiftPanelHost.SendGiftEnable?) {
    }

    /**
     * GONE removes the tab from layout, while its sub panel stays in subGiftPanels.
     */
    open fun showSubTab(mode: String?, show: Boolean) {
        subGiftPanelTabs?.get(mode)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    abstract override fun showComboEffect(data: GiftSendResponse.ContinuousInfo?)

    abstract override fun showMemberListPanel()

    override fun setSendListener(listener: GiftPanelHost.SendListener?) {
        this.mListener = listener
    }

    override fun hide() {
        // If the fragment is not attached to a manager, nothing happens; the fragment is hidden
        // rather than removed, so its state and registrations stay.
        fragmentManager?.beginTransaction()
            ?.setCustomAnimations(R.anim.ease_out_anim, R.anim.ease_in_anim)
            ?.hide(this)?.commit()
    }

    override fun isShowing(): Boolean {
        // Counts as showing only while attached and not hidden.
        return isAdded && !this.isHidden
    }

    abstract override fun refreshProgressBar(
        gift: Gift?,
        info: GiftProgressBarResponse.ProgressBarInfo?
    )

    /**
     * Stores the targets for later sends. If the view already exists, it reloads presenter data
     * and refreshes the current mode without rebuilding panels or listeners.
     */
    override fun getFragment(
        memberList: List<Member>?,
        sceneId: String?,
        sceneType: SceneType?,
        targetSource: PlatformType?,
        sensorSceneType: String?,
        referEvent: String?
    ): Fragment {
        Logger.i(TAG, "getFragment:: config = ${ObjectDumper.dump(mConfig)}")
        this.targetMemberList = memberList
        this.sceneType = sceneType
        this.targetSource = targetSource
        this.sensorSceneType = sensorSceneType
        this.sceneId = sceneId
        this.referEvent = referEvent

        if (view != null) {
            mGiftPresenter?.loadData()
            showGiftPanels(false)
        }
        return this
    }

    override fun getFragment(
        member: Member?,
        sceneId: String?,
        sceneType: SceneType?,
        targetSource: PlatformType?,
        sensorSceneType: String?,
        referEvent: String?
    ): Fragment {
        // Unlike the list overload, this one refreshes panels without calling loadData when the
        // view already exists.
        Logger.i(TAG, "getFragment:: config = ${ObjectDumper.dump(mConfig)}")
        this.targetMember = member
        this.sceneType = sceneType
        this.targetSource = targetSource
        this.sensorSceneType = sensorSceneType
        this.sceneId = sceneId
        this.referEvent = referEvent
        if (view != null) {
            showGiftPanels(false)
        }
        return this
    }

    fun getProgressBarInfo() {
        // The response is dropped when the selection changed while the request was in flight.
        // curSubGiftMode must parse as an Int here.
        mGiftPresenter?.loadProgressBar(selectedGift?.id,
            curSubGiftMode.toInt()) { response ->
            if (response?.gift_id != selectedGift?.id) return@loadProgressBar
            if (response != null && response.show == true) {
                showLuckyProgress(true, selectedGift, response.progress_bar_info)
            } else {
                showLuckyProgress(false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    companion object {
        private val TAG = GiftBasePanel::class.java.simpleName
    }

    /**
     * Sorts gifts by have_count in descending order, so stock 1, 5, 3 becomes 5, 3, 1; a null gift
     * sorts after all others because compareValues ranks null lowest.
     */
    class HaveCountComparator : Comparator<Gift> {
        override fun compare(o1: Gift?, o2: Gift?): Int {
            return compareValues(o2?.have_count, o1?.have_count)
        }

    }
}
