/*
 * Shows a paged list of video hosts, keeps the visible hosts' online state fresh, and drives a
 * random video-match header above the list. Paging and exposure go through VideoListViewModel. The
 * main-thread handler reloads page one, polls host status and rotates the match avatar. Event-bus
 * callbacks react to match state and room entry. A matched room whose host has a video URL first
 * downloads that video under a time limit, then starts the live service. Timing events for the
 * download and the match wait are reported to the tracking and APM services. The match header and
 * bottom tabs are built once in initViews from saved A/B flags and the saved tab list.
 */
package com.quararo.iwee.live.ui.videolist

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import member.repository.MemberRepository as CoinRepository
import com.apm.core.ApmService
import com.base.network.legacy.auth.bean.AuthorizationBean
import com.core.common.bean.live.VideoRoom
import com.core.common.bean.member.CoinCount
import com.core.common.event.EventFreeCardChanged
import com.core.common.event.EventMatchCardChanged
import com.core.common.listeners.NoDoubleClickListener
import com.core.common.utils.AppContextHolder
import com.core.common.utils.SpanUtils
import com.core.uikit.view.UiKitRefreshLayout
import com.quararo.common.data.bean.AvatarListItem
import com.quararo.common.data.event.MatchStateEvent
import com.quararo.config.bean.AppConfiguration
import com.oioilive.R
import com.quararo.iwee.live.data.LiveRule
import com.quararo.iwee.live.data.VideoListItem
import com.quararo.iwee.live.data.event.EventLiveFinish
import app.live.databinding.LiveVideoListFragmentBinding as FragmentVideoListBinding
import com.quararo.iwee.live.ui.match.MatchLiveService
import com.quararo.iwee.live.ui.match.MatchPresenter
import com.google.gson.reflect.TypeToken
import com.member.common.base.MemberVMFragment
import com.garsavo.bean.InviteMember
import com.garsavo.event.EventEnterRoom
import common.DownloadManager
import common.LiveContext
import config.ConfigManager
import session.SessionManager
import contract.VideoListPresenter
import contract.VideoListView
import download.DownloadTask
import eventbus.EventBus
import image.ImageLoader.loadImage
import kotlinx.coroutines.launch
import call.CallManager
import logging.Logger
import member.repository.MemberRepository
import navigation.NavigationHost
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permission.PermissionGroups
import permission.PermissionManager
import storage.PrefStore as Prefs
import profile.ProfileRouter
import app.live.api.LiveRepository
import roomext.speaker
import router.Router
import tracking.TrackService
import service.ServiceLocator
import stat.DownloadDurationEvent
import stat.WaitDurationEvent
import tracking.EventTracker
import constants.TabType as ChannelTab
import t3.StringUtils
import scheduler.DelayedRunner
import v3.DensityUtils
import v3.ObjectDumper
import java.io.File

/**
 * 视频列表页面
 */
class VideoListFragment : MemberVMFragment<FragmentVideoListBinding, VideoListViewModel>(false),
    VideoListView {
    /**
     * Match presenter bound to this view; stopMatch uses it to cancel an ongoing match unless the
     * match ended by entering a room.
     */
    val presenter: VideoListPresenter = MatchPresenter(this)
    /**
     * Both set in initViews; findOnUiItem and updateAnchorStatus read them and treat null as an
     * empty list.
     */
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: VideoListAdapter? = null

    /**
     * Guards initViews so observers, listeners and the adapter are set up only once per fragment
     * instance.
     */
    private var isInit = false

    /**
     * Main-looper handler that runs the three timed jobs named in the companion object; the status
     * and avatar jobs reschedule themselves.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {

                GET_VIDEO_LIST_MSG -> {
                    // Reloading from page one restarts exposure counting, so the preload rule in
                    // adapter action 2 starts again from an empty list.
                    exposeList.clear()
                    mViewModel?.page = 1
                    mViewModel?.updatePage(mViewModel?.page)
                }

                UPDATE_ANCHOR_STATUS_MSG -> {
                    updateAnchorStatus()
                }

                UPDATE_MATCH_AVATAR -> {
                    // Picks a random avatar from the shared match pool each tick; with an empty
                    // pool the old image stays.
                    if (CallManager.matchAvatars()
                            .isNotEmpty()
                    ) {
                        loadImage(
                            mBinding?.avatarImage,
                            CallManager.matchAvatars()
                                .shuffled()
                                .first()
                        )
                    }
                    // Queues the next tick 3 seconds later, so the avatar keeps rotating until
                    // onPause removes the message.
                    updateMatchAvatar()
                }
            }
        }
    }

    /**
     * Member ids already reported as exposed since the last reload to page one; used both to drop
     * duplicate exposures and to count rows for preloading.
     */
    private var exposeList = ArrayList<String>()


    /**
     * Set on the first setMatch call so onResume knows to refresh the match-card count again.
     */
    private var hasMatch = false
    private var liveRule: LiveRule? = null
    /**
     * Row last tapped for detail or video call; startVideoCall reads it after the permission
     * prompt.
     */
    private var videoListItem: VideoListItem? = null

    companion object {

        const val GET_VIDEO_LIST_MSG = 1
        const val UPDATE_ANCHOR_STATUS_MSG = 2
        const val UPDATE_MATCH_AVATAR = 3

        const val TAG = "VideoListFragment"

        /**
         * The "type" argument is read in initViews and falls back to "Hot" when absent.
         */
        fun newInstance(type: String) = VideoListFragment().apply {
            this.arguments = Bundle().apply {
                putString("type", type)
            }
        }
    }

    override fun getCnTitle(): String =
        "视频列表页"

    override val comefrom: Int
        get() = 2

    override val fragment: Fragment
        get() = this

    override fun getAnchorAvatars(list: ArrayList<AvatarListItem>) {
    }

    override fun getName(): String =
        "video_list_page"

    @SuppressLint("NotifyDataSetChanged")
    override fun onStart() {
        super.onStart()
        Logger.i(TAG, "onStart :: ")
        EventTracker.trackPageView("video_list_page", "视频列表页")
        // Rebinds every row each time the fragment starts, so rows show the latest fields held by
        // the adapter items.
        adapter?.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
        // Stops status polling and avatar rotation while paused; onResume starts both again.
        handler.removeMessages(UPDATE_ANCHOR_STATUS_MSG)
        handler.removeMessages(UPDATE_MATCH_AVATAR)
    }

    override fun onResume() {
        super.onResume()
        // Delay comes from the configured interval in seconds, default 10; an interval of 5 gives
        // 5000 ms.
        handler.sendEmptyMessageDelayed(
            UPDATE_ANCHOR_STATUS_MSG,
            ((ConfigManager.get() as AppConfiguration?)?.online_status_config?.video_list_online_interval?.toLong()
                ?: 10L) * 1000
        )

        // Only after setMatch has run once, which initViews triggers through getLiveRule.
        if (hasMatch)
            setMatch()

        updateMatchAvatar()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateAnchorStatus(list: List<VideoListItem?>? = null) {
        val items = list ?: findOnUiItem(layoutManager, adapter?.getList())
        // With nothing on screen no request is sent and no next poll is queued, so polling pauses
        // until a scroll, tap or resume starts it again.
        if (items.size > 0) {
            val uids = items.map {
                it?.member_uid
            }.toMutableList()


            MemberRepository.getAnchorStatus(
                uids,
                source = "anchor_list"
            ) { success, statusList ->
                if (success) {
                    // Only the visible rows are queried, but every adapter item is matched by
                    // member_uid, so a host shown twice gets both copies updated.
                    adapter?.getList()?.forEach { item: VideoListItem ->
                        statusList?.forEach { anchorStatus ->
                            if (item.member_uid == anchorStatus.member_uid) {
                                item.price = anchorStatus.price
                                item.status = anchorStatus.online_status
                                item.free = anchorStatus.free
                                item.item_type = anchorStatus.item_type
                                item.party_info = anchorStatus.party_info
                                item.show_live = anchorStatus.show_live
                            }
                        }
                    }

                    adapter?.notifyDataSetChanged()
                }

            }

            // Message 2 is UPDATE_ANCHOR_STATUS_MSG; removing the pending one first keeps a single
            // poll queued however often this runs.
            handler.removeMessages(2)
            handler.sendEmptyMessageDelayed(
                2,
                1000 * ((ConfigManager.get() as AppConfiguration?)?.online_status_config?.video_list_online_interval?.toLong()
                    ?: 10L)
            )
        }
    }

    /**
     * Returns the visible rows from first to last visible position, capped at the first 10.
     */
    private fun findOnUiItem(
        layoutManager: LinearLayoutManager?,
        list: List<VideoListItem>?
    ): List<VideoListItem?> {
        // A missing layout manager gives -1 for both ends; the loop's startIndex >= 0 check then
        // returns an empty list.
        var startIndex: Int = layoutManager?.findFirstVisibleItemPosition() ?: -1
        val endIndex: Int = layoutManager?.findLastVisibleItemPosition() ?: -1
        var result: MutableList<VideoListItem?> = ArrayList()
        if (startIndex > endIndex) {
            return result
        }
        while (startIndex >= 0 && startIndex < (list?.size ?: 0)) {
            result.add(list?.get(startIndex))
            // Trims the list back to 10 each time it reaches 11; with rows 3 to 15 on screen, rows
            // 3 to 12 are returned.
            if (result.size > 10) {
                val subList: MutableList<VideoListItem?> = result.subList(0, 10)
                result = subList
            }
            if (startIndex == endIndex) {
                return result
            }
            startIndex++
        }
        return result
    }

    /**
     * Takes the part after the last slash: "a/b/clip.mp4" gives "clip.mp4", and a string with no
     * slash comes back whole.
     */
    private fun getFileName(url: String?): String {
        if (url != null && !TextUtils.isEmpty(url)) {
            return url.substring(url.lastIndexOf("/") + 1)
        }
        return ""
    }

    /**
     * Takes the part after the last dot: "clip.mp4" gives "mp4", and a name with no dot comes back
     * whole.
     */
    private fun getFileType(fileName: String?): String {
        if (TextUtils.isEmpty(fileName)) {
            return ""
        }
        val name = fileName!!
        return name.substring(name.lastIndexOf(".") + 1)
    }

    override fun initViews() {
        super.initViews()

        if (isInit) {
            return
        }
        isInit = true


        mBinding?.loadingView?.show()
        // Tells the view model which list to load before any page request is made.
        mViewModel?.type = arguments?.getString("type") ?: "Hot"
        Logger.i(TAG, mViewModel?.type)

        // An empty result shows the match icon only; the error texts are always hidden in this
        // state.
        mViewModel?.emptyData?.observe(this) {
            mBinding?.loadingView?.hide()
            if (it == true) {
                mBinding?.emptyIcon?.visibility = View.VISIBLE
                mBinding?.emptyIcon?.setImageResource(R.drawable.ic_video_match)
            } else {
                mBinding?.emptyIcon?.visibility = View.GONE
            }

            mBinding?.emptyTitleText?.visibility = View.GONE
            mBinding?.emptySubText?.visibility = View.GONE

        }
        // A load error shows the error icon with its title and subtitle; clearing the error hides
        // all three.
        mViewModel?.errorData?.observe(this) {
            mBinding?.loadingView?.hide()
            if (it == true) {
                mBinding?.emptyIcon?.visibility = View.VISIBLE
                mBinding?.emptyTitleText?.visibility = View.VISIBLE
                mBinding?.emptySubText?.visibility = View.VISIBLE
                mBinding?.emptyIcon?.setImageResource(R.drawable.icon_video_list_error)
                mBinding?.emptyTitleText?.text = resources.getString(R.string.title_api_error)
                mBinding?.emptySubText?.text = resources.getString(R.string.sub_text_api_error)
            } else {
                mBinding?.emptyIcon?.visibility = View.GONE
                mBinding?.emptyTitleText?.visibility = View.GONE
                mBinding?.emptySubText?.visibility = View.GONE
            }
        }
        // Ends both the refresh and the load-more indicators whenever a page request finishes.
        mViewModel?.refreshFinished?.observe(this) {
            mBinding?.refreshLayout?.stopRefreshAndLoadMore()
        }
        mViewModel?.loadMoreEnabled?.observe(this) {
            mBinding?.refreshLayout?.setEnableLoadMore(it == true)
        }
        // Sets a first random match avatar as soon as the avatar pool is loaded, before the
        // 3-second rotation ticks.
        mViewModel?.anchorAvatarsLoaded?.observe(this) {
            if (CallManager.matchAvatars()
                    .isNotEmpty()
            ) {
                loadImage(
                    mBinding?.avatarImage,
                    CallManager.matchAvatars()
                        .shuffled()
                        .first()
                )
            }
        }

        // Runs startCollecting while the lifecycle is at least CREATED and restarts it if the
        // lifecycle drops below that and comes back.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                startCollecting(this, this@VideoListFragment)
            }
        }


        this.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mBinding?.recyclerView?.layoutManager = this.layoutManager

        // Without an item animator, the frequent notifyDataSetChanged calls from status polling
        // rebind rows with no change animation.
        mBinding?.recyclerView?.itemAnimator = null

        // Keeps up to 10 spare views of view type 0 for reuse.
        mBinding?.recyclerView?.recycledViewPool?.setMaxRecycledViews(0, 10)

        mBinding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // State 0 is RecyclerView's idle state, so status refresh and exposure reporting
                // run once per finished scroll, not on every scroll step.
                if (newState == 0) {
                    updateAnchorStatus()
                    mViewModel?.reportExposure(name, cnTitle)
                }
            }
        })

        mViewModel?.videoList?.let { list ->
            context?.let { mContext ->
                // action: 1 open detail, 2 item exposed, 3 video call, 4 open profile
                val adapter = VideoListAdapter(
                    mContext,
                    list
                ) { action: Int, item: VideoListItem, position: Int ->
                    when (action) {
                        // Opens the host's detail page and refreshes the on-screen statuses.
                        1 -> {
                            videoListItem = item
                            mViewModel?.trackClick(item, position, "member_detail")
                            Router.build("/member/detail")
                                .withParam("member_id", item.member_uid)
                                .withParam("jump_type", "video_list")
                                .go()
                            updateAnchorStatus()
                        }

                        2 -> {
                            // Rows without a member_id are ignored for exposure.
                            val memberId = item.member_id ?: return@VideoListAdapter
                            if (!exposeList.any { it == memberId }) {
                                exposeList.add(memberId)
                                // Preloads the next page once 6 rows of the newest page are
                                // exposed: on page 2, the 26th exposure gives 26 / 20 = 1 = 2 - 1
                                // and 26 % 20 = 6, so page 3 is requested.
                                val exposedPages = exposeList.size / 20
                                if (exposedPages == (mViewModel?.page ?: 0) - 1 && exposeList.size % 20 == 6) {
                                    Logger.i(TAG, "下拉刷新")
                                    mViewModel?.page = (mViewModel?.page ?: 0) + 1
                                    mViewModel?.updatePage(mViewModel?.page)
                                }
                                // Each first exposure also fetches the current coin count and
                                // passes it with the row to ExposeTracker.
                                CoinRepository.getCoinCount { _, count: CoinCount? -> ExposeTracker(item)(count) }
                            }
                        }

                        3 -> {
                            // Stores the row first, since startVideoCall reads videoListItem and
                            // not the row passed in.
                            videoListItem = item
                            videoClick(position)
                            updateAnchorStatus()
                        }

                        4 -> {
                            ProfileRouter.openProfile(item.member_uid, source = "video_list")
                        }
                    }
                }

                mBinding?.recyclerView?.adapter = adapter
                this.adapter = adapter
            }
        }


        mBinding?.refreshLayout?.setEnableFooterTranslationContent(true)
        mBinding?.refreshLayout?.setEnableAutoLoadMore(true)
        mBinding?.refreshLayout?.setFooterMaxDragRate(2f)
        mBinding?.refreshLayout?.setFooterHeight(70f)


        mBinding?.refreshLayout?.setOnRefreshListener(object : UiKitRefreshLayout.OnRefreshListener {

            override fun onLoadMore() {
                // Load more asks for the page after the current one; a missing page is treated as
                // 0, giving page 1.
                mViewModel?.page = (mViewModel?.page ?: 0) + 1
                mViewModel?.updatePage(mViewModel?.page)
            }

            override fun onRefresh() {

                // Ends the pull indicator at once; the loading view is hidden as well, so the
                // reload runs without a spinner.
                mBinding?.refreshLayout?.stopRefreshAndLoadMore()
                // Clears exposure history so the preload count restarts with page one.
                exposeList.clear()
                mViewModel?.page = 1
                mBinding?.loadingView?.hide()
                mViewModel?.updatePage(mViewModel?.page)
            }
        })

        loadImage(mBinding?.myAvatar, SessionManager.getInstance().currentMember().avatar)

        // A/B flags saved as JSON in preferences; an empty or unparsable value leaves both A/B
        // checks false.
        val abBean = ObjectDumper.parse(
            Prefs.get().getString("pre_local_user_ab", ""),
            AuthorizationBean.AbBean::class.java
        )

        // Counts the items in the bottom tab bar, starting at 1; the match button and each shown
        // party or moment tab add one.
        var tabCount = 1
        val hideBottomTabs = abBean?.match_button_ab == "videoListTab"

        if (hideBottomTabs) {
            mBinding?.matchButton?.visibility = View.VISIBLE
            tabCount = 2
        } else {
            mBinding?.matchButton?.visibility = View.GONE
        }

        // NoDoubleClickListener drops rapid repeat taps.
        mBinding?.matchButton?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // matchCallIcon is visible only while matching (see updateMatch), so its
                // visibility decides between starting and cancelling a match.
                if (mBinding?.matchCallIcon?.visibility == View.GONE) {
                    PermissionManager.request(
                        LiveContext.currentActivity(),
                        PermissionGroups.videoCall(),
                        2
                    ) { granted: Boolean, _: Any? ->
                        if (granted) {
                            showVideoCall()
                        }
                    }

                    EventTracker.trackClick("video_list_page", "视频列表页", "matches", "开始匹配")
                } else {
                    Router.call("/live/match_service/stop")
                    EventTracker.trackClick("video_list_page", "视频列表页", "cancel_matches", "取消匹配")
                }
            }
        })


        // Saved JSON list of tab names; each known party or moment entry adds a tab.
        val tabListString = Prefs.get().getStringOrNull(
            "pre_local_user_tab_list"
        )
        val type = object : TypeToken<List<String?>?>() {}.type
        val tabList: List<String?>? = ObjectDumper.parseType(tabListString, type)
        if (tabList != null) {
            tabList.forEach { ele: String? ->
                if (ele == ChannelTab.PARTY_LIST_TAB.value) {
                    tabCount++
                    mBinding?.partyTab?.visibility = View.VISIBLE
                } else if (ele == ChannelTab.MOMENT_LIST_TAB.value) {
                    // The moment tab is left out when its A/B flag is "videoListTab".
                    if (abBean?.moment_button_ab != "videoListTab") {
                        tabCount++
                        mBinding?.momentTab?.visibility = View.VISIBLE
                    }
                }
            }
        }

        // Widths in dp: 2 items give 116 with the match button shown or 188 without; 3 give 58 or
        // 130. One item hides the bar; any other count leaves the container's visibility and width
        // as they were.
        val tabsWidth = when(tabCount) {
            1 -> {
                mBinding?.bottomTabsContainer?.visibility = View.GONE
                0
            }

            2 -> if (hideBottomTabs) DensityUtils.dp2px(116) else DensityUtils.dp2px(
                188
            )

            3 -> if (hideBottomTabs) DensityUtils.dp2px(58) else DensityUtils.dp2px(
                130
            )

            else -> 0
        }

        if (tabsWidth != 0) {
            mBinding?.tabContainer?.visibility = View.VISIBLE
            mBinding?.tabContainer?.layoutParams?.width = tabsWidth
        }


        mBinding?.partyTab?.setOnClickListener {
            Router.start("/audio/audio_home_screen")
        }

        mBinding?.momentTab?.setOnClickListener {
            Router.start("/moments/home")
        }


        mBinding?.filterButton?.let { filterButton ->
            filterButton.setOnClickListener {
                FilterBottomSheet().show(childFragmentManager, "Filters")
            }
        }

        // When the live rule arrives, shows the rate in the status text (9 if missing) and then
        // loads the match-card count.
        mViewModel?.getLiveRule { rule: LiveRule? ->
            this.liveRule = rule
            mBinding?.matchStatusText?.text = String.format(
                "%s/time",
                rule?.live_rule?.match_female ?: 9
            )
            setMatch()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun freeCardChangedEvent(event: EventFreeCardChanged?) {
        // A free-card change can alter price and free state, so visible hosts are polled again.
        updateAnchorStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending list reloads and status polls are dropped, and the bus registration made in
        // onAttach is undone.
        handler.removeMessages(GET_VIDEO_LIST_MSG)
        handler.removeMessages(UPDATE_ANCHOR_STATUS_MSG)
        EventBus.unregister(this)
    }

    /**
     * Room entered from a match and whether one was entered; stopDuration reports both and
     * startDuration clears them.
     */
    private var isEnterRoom: Boolean = false
    private var room: VideoRoom? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun matchCardChangedEvent(event: EventMatchCardChanged) {
        setMatch()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnterRoomEvent(event: EventEnterRoom) {


        // While the match screen itself is on top this fragment ignores the event.
        if (NavigationHost.topFragment()?.tag?.contains("com.quararo.iwee.live.ui.match.MatchLiveFragment") == true)
            return

        if (CallManager.isMatchComeFrom(event.comFrom)) {
            CallManager.track("enter_room_video_list", event.room.live_id, event.room.speaker?.member_id, event.comFrom)
            // Stops any earlier video download before starting a new one, and pauses the match
            // service while entering.
            pauseDown()
            isEnterRoom = true
            room = event.room

            Router.call("/live/match_service/pause")

            val videoUrl = event.room.speaker?.video_url
            // With a host video URL the room starts only after the download finishes; otherwise it
            // starts at once and the match is stopped with a cancel sent to the presenter.
            if (!TextUtils.isEmpty(videoUrl)) {
                downloadVideos(videoUrl, event.room)
            } else {
                NavigationHost.closeOverlays()

                Router.start(
                    "/live/live_service/start",
                    "videoroom" to room
                )

                stopMatch()
            }
        }

    }

    /**
     * Downloads the host video into the video directory, keeping the file's extension as its type,
     * and starts the live room when it completes.
     */
    private fun downloadVideos(filePath: String?, videoRoom: VideoRoom?) {

        if (TextUtils.isEmpty(filePath)) {
            Logger.e(TAG, "downloadVideos :: targetUrl is empty")
            return
        }

        if (videoRoom == null) {
            Logger.e(TAG, "downloadVideos :: videoRoom is null")
            return
        }

        val fileType: String = getFileType(getFileName(filePath))


        // 记录程序开始时间
        val startTime = System.currentTimeMillis()
        // Starts the download timer; stopDownDuration reports it when the task pauses, completes
        // or fails.
        startDownDuration()
        DownloadManager.download(
            filePath, DownloadManager.videoDir(), fileType,
            object : DownloadManager.Listener {

                override fun onStarted(task: DownloadTask?, url: String?, location: File?) {
                    // Remembers the task id so pauseDown can pause it later.
                    taskId = task?.id
                }

                override fun onProgress(task: DownloadTask?, url: String?, soFarBytes: Int, totalBytes: Int) {
                    val diff = (System.currentTimeMillis() - startTime)
                    val duration: Float = diff * 1.0f / 1000
                    val limit = videoRoom.download_video_duration ?: 0
                    // download_video_duration is a limit in seconds, with 0 or null meaning no
                    // limit; with 5 and 6200 ms elapsed, 6.2 > 5 pauses the task with reason
                    // "timeOut" and posts EventLiveFinish.
                    if (limit != 0 && duration > limit) {
                        taskId = 0
                        endDownReason = "timeOut"
                        task?.pause()
                        EventBus.post(EventLiveFinish())
                    }
                }

                override fun onPaused(task: DownloadTask?, url: String?, soFarBytes: Int, totalBytes: Int) {
                    // Reports with whatever reason was set before the pause, such as "timeOut" or
                    // "stop"; bytes are divided by 1000 and labelled kb.
                    stopDownDuration(
                        endDownReason, videoRoom, "${task?.getSoFarBytes()?.times(1.0f)?.div(1000)}kb",
                        "${task?.getSpeed()}kbs"
                    )
                }

                override fun onCompleted(task: DownloadTask?, url: String?, result: File) {
                    val diff = (System.currentTimeMillis() - startTime)

                    // Clears the task id first so a later pauseDown does not pause a finished
                    // task.
                    taskId = 0

                    endDownReason = "true"
                    stopDownDuration(
                        endDownReason,
                        videoRoom,
                        "${task?.getSoFarBytes()?.times(1.0f)?.div(1000)}kb",
                        "${task?.getSpeed()}kbs",
                        "${(diff * 1.0f) / 1000}s"
                    )


                    videoRoom.speaker?.apply {
                        // Hands the downloaded file's path to the room through its speaker.
                        video_file = result.absolutePath
                    }
                    NavigationHost.closeOverlays()

                    // Starts the live service with the room field that onEnterRoomEvent set, then
                    // stops the match with a cancel sent to the presenter.
                    Router.start(
                        "/live/live_service/start",
                        "videoroom" to room
                    )

                    stopMatch()
                }

                override fun onError(
                    task: DownloadTask?,
                    url: String?,
                    errorCode: Int,
                    e: Throwable?
                ) {
                    Logger
                        .d(TAG, "downloadVideos :: onError :: url = $url, code = $errorCode, err = ${e?.message}")
                    // On failure the room is not started; EventLiveFinish is posted instead.
                    taskId = 0
                    endDownReason = "false"
                    stopDownDuration(
                        endDownReason,
                        videoRoom,
                        "${task?.getSoFarBytes()?.times(1.0f)?.div(1000)}kb",
                    )
                    EventBus.post(EventLiveFinish())

                }
            })
    }

    /**
     * Id of the running download; 0 or null means none is running.
     */
    private var taskId: Int? = 0

    private fun pauseDown() {
        val id = taskId
        if (id != null && id != 0) {
            // Sets the reason before pausing so the onPaused callback reports "stop".
            endDownReason = "stop"
            DownloadManager.pause(id)
            taskId = 0
        }
    }

    /**
     * Reason for the current download's end, read when its timing is reported; stopDownDuration
     * clears it.
     */
    private var endDownReason = ""

    /**
     * One timing event object is reused for every download; start() restarts it each time.
     */
    private var downloadDurationEvent: DownloadDurationEvent? = null
    private fun startDownDuration() {
        if (downloadDurationEvent == null) {
            downloadDurationEvent =
                DownloadDurationEvent("download_duration")
        }
        downloadDurationEvent?.start()
    }

    private fun stopDownDuration(
        downResult: String?,
        videoRoom: VideoRoom?,
        videoSize: String? = "",
        speed: String? = "",
        duration: String? = ""
    ) {
        // Clears the shared reason first; the value to report is already held in downResult.
        endDownReason = ""
        // Nothing is reported if no download was ever timed.
        if (downloadDurationEvent == null) {
            return
        }
        // Sends the timed result to the tracking service and the same figures to the APM event
        // service under "download_video".
        ServiceLocator.get(TrackService::class.java)?.track(
            downloadDurationEvent!!.result(downResult)
                .liveId(videoRoom?.live_id)
                .memberId(videoRoom?.speaker?.id).build()
        )
        Logger.i("TabVideoLIstFragment",
                "download info :: result = $downResult, speed = $speed  duration = $duration  videoSize = $videoSize"
       )

        ApmService.getEventService().track("download_video") {
            put("live_id", videoRoom?.live_id)
            put("result", downResult)
            put("video_size", videoSize)
            put("speed", speed)
            put("duration", duration)
        }
    }

    private var lastVideoClick = 0L

    fun finish() {}

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentVideoListBinding =
        FragmentVideoListBinding.inflate(inflater, container, false)

    private var clickRefreshTime: Long = 0
    fun refreshDataEvent() {

        val current = System.currentTimeMillis()

        // Drops a second refresh within 300 ms: taps at 1000 ms and 1200 ms reload once.
        if (current - clickRefreshTime < 300) return

        clickRefreshTime = current

        // Only a visible list scrolls to the top and reloads page one through the handler.
        if (isFragmentVisible(this)) {
            mBinding?.recyclerView?.scrollToPosition(0)
            handler.sendEmptyMessage(GET_VIDEO_LIST_MSG)
        }
    }


    private fun startVideoCall(index: Int? = null) {



        // Ignores taps within 2 seconds of the last accepted one and records the repeat.
        if ((System.currentTimeMillis() - lastVideoClick) < 2000) {
            Logger.i(TAG, "videoClick :: repeat")
            CallManager.track("video_repeat_click", null, videoListItem?.member_id)
            return
        }

        lastVideoClick = System.currentTimeMillis()

        // Opens the pay scene for the tapped host before asking for permissions.
        Router.navigate("/pay/sensors_scene/video_list") {
            withParam("targetId", videoListItem?.member_uid)
            withParam("title", "video_list_page")
            withParam("titleCn", "视频列表页")
        }


        PermissionManager.request(
            this.activity,
            PermissionGroups.videoCall(),
            8
        ) { granted: Boolean, _: Any? ->
            if (granted) {
                // The call target is the stored videoListItem, so it must be set before this runs.
                mViewModel?.startVideoCall(videoListItem, index)
            }
        }
    }

    /**
     * Sends a random-match request and, once it is accepted, switches the header to matching and
     * starts the wait timer.
     */
    internal fun showVideoCall() {
        Router.navigate("/pay/sensors_scene/random_video") {
            withParam("title", "video_list_page")
            withParam("titleCn", "视频列表页")
        }

        LiveRepository.requestMatch { success: Boolean, code: Int, _: Any? ->
            // 10004: the match request was not accepted
            if (success && code != 10004) {
                LiveContext.setSource(0, MatchLiveService.currentComeFrom(), 0)
                // The UI switch and timer start run on DelayedRunner after the callback returns.
                DelayedRunner.postDelayed {
                    updateMatch(true)
                    startDuration()
                }
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Each time the page becomes visible it reloads from page one.
            handler.sendEmptyMessage(GET_VIDEO_LIST_MSG)
        }
    }


    /**
     * Shows either the number of free match cards or the paid rate per hour in the header.
     */
    private fun setMatch() {
        hasMatch = true

        CoinRepository.getCoinCount { _, count: CoinCount? ->
            var matchCount = 0
            // The card count arrives as a string; an empty or missing value counts as zero cards.
            if (!StringUtils.isEmpty(count?.random_match_card))
                count?.random_match_card?.let { str -> matchCount = str.toInt() }

            if (matchCount > 0) {
                mBinding?.matchStatusText?.text =
                    AppContextHolder.context().getText(R.string.match_tab_available)
                mBinding?.matchCountGroup?.visibility = View.VISIBLE
                mBinding?.matchCountText?.apply {
                    // Counts of 100 or more use a smaller font: 150 shows at 10sp, 99 at 11sp.
                    setTextSize(
                        when {
                            matchCount < 100 -> 11f
                            else -> 10f
                        }
                    )
                    text = matchCount.toString()
                }
            } else {
                // With no cards, shows the available text, an icon and the rate per hour from the
                // live rule, 12 if missing.
                mBinding?.matchStatusText?.text =
                    SpannableStringBuilder().append(
                        AppContextHolder.context()
                            .getText(R.string.match_tab_available)
                    ).append(" ")
                        .append(
                            SpanUtils.imageSpan(
                                AppContextHolder.context(),
                                SpanUtils.iconRes(72),
                                11,
                                11
                            )
                        ).append((liveRule?.live_rule?.match_female
                            ?: 12).toString()).append("/")
                        .append(AppContextHolder.context().getString(R.string.liveHour))
                mBinding?.matchCountGroup?.visibility = View.GONE
            }

        }
    }

    /**
     * Opens a call invitation: rooms with join_directly == 1 start the live service with a waiting
     * overlay, others go to the waiting page. If calling is not allowed, only an error event is
     * tracked.
     */
    internal fun jumpToLiveWaiting(p: Pair<InviteMember?, VideoRoom?>) {
        if (CallManager.canCall()) {
            p.second?.let { room ->
                if (room.join_directly == 1) {
                    LiveContext.setSource(0, 8, 0)
                    Router.start(
                        "/live/live_service/start",
                        "videoroom" to p.second,
                        "showWaiting" to true
                    )
                    return
                }
            }
            Router.build("/live/waiting")
                .withParam("source", 0)
                .withParam("member", p.first)
                .withParam("comefrom", 8)
                .withParam("userType", 0)
                .withParam("roomInfo", p.second)
                .go()
        } else {
            CallManager.track("video_call_error", p.second?.live_id, p.first?.member_id, 8)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMatchState(event: MatchStateEvent) {
        if (NavigationHost.topFragment()?.tag?.contains("com.quararo.iwee.live.ui.match.MatchLiveFragment") == true)
            return

        // Only the stop state is handled; stopMatch(true) tears down the header without cancelling
        // through the presenter.
        when (event.state) {
            MatchStateEvent.State.MATCH_STATE_STOP -> stopMatch(true)
            else -> {}
        }
    }

    private var waitDurationEvent: WaitDurationEvent? = null
    /**
     * Starts timing the wait for a match and clears the room state from the previous match.
     */
    internal fun startDuration() {
        isEnterRoom = false
        room = null
        if (waitDurationEvent == null) {
            waitDurationEvent =
                WaitDurationEvent("window_wait_duration", "random_match")
        }

        waitDurationEvent?.start()
    }

    private fun stopDuration() {
        // Reports only when a timer exists, with the match type, whether a room was entered and
        // that room's ids.
        waitDurationEvent?.apply {
            ServiceLocator.get(TrackService::class.java)?.track(
                this.matchType(MatchLiveService.currentComeFrom())
                    .enterRoom(isEnterRoom)
                    .memberId(room?.speaker?.id)
                    .liveId(room?.live_id).build()
            )
        }
        // Dropping the event makes the next startDuration create a fresh one.
        waitDurationEvent = null
    }

    /**
     * Switches the header between matching and idle; the call icon's visibility set here is what
     * the match button reads.
     */
    internal fun updateMatch(matching: Boolean) {
        if (matching) {
            mBinding?.matchBackground?.setBackgroundResource(R.drawable.bg_video_list_header_matching)
            mBinding?.matchStatusText?.text =
                SpannableStringBuilder().append(AppContextHolder.context().getString(R.string.matching))
                    .append("...")

            mBinding?.matchStatusText?.setTextColor(Color.parseColor("#FF0064"))

            // SVIP members also get a badge and a looping matching animation.
            if (SessionManager.getInstance().currentMember().isSVip()) {
                mBinding?.svipBadge?.visibility = View.VISIBLE
                mBinding?.svgaSvipMatching?.let {
                    it.stopEffect()
                    // Loop count 0 keeps the animation playing until stopEffect is called.
                    it.setmLoops(0)
                    it.showEffectTo("liveSvipMatching.svga", null, null, null)
                }
            }

            mBinding?.matchCallIcon?.visibility = View.VISIBLE
            mBinding?.svgaMatchCall?.let {
                it.visibility = View.VISIBLE
                it.stopEffect()
                it.setmLoops(0)
                it.showEffectTo("live_match_call_play.svga", null, null, null)
            }

        } else {
            mBinding?.matchBackground?.setBackgroundResource(R.drawable.bg_video_list_header)
            mBinding?.matchStatusText?.setTextColor(Color.parseColor("#3B374E"))
            mBinding?.svgaSvipMatching?.stopEffect()
            mBinding?.svipBadge?.visibility = View.GONE

            mBinding?.matchCallIcon?.visibility = View.GONE
            mBinding?.svgaMatchCall?.let {
                it.visibility = View.GONE
                it.stopEffect()
            }
        }
    }

    private fun updateMatchAvatar() {
        // Schedules one avatar tick; the handler schedules the next one each time it runs.
        handler.sendEmptyMessageDelayed(
            UPDATE_MATCH_AVATAR,
            3000
        )
    }

    /**
     * Resets the header, reports the wait time and pauses any download, then refreshes the card
     * count; the parameter hides the field of the same name.
     */
    private fun stopMatch(isEnterRoom: Boolean = false) {
        updateMatch(false)
        stopDuration()
        pauseDown()
        // Skipped when the stop came from the match service's own stop event.
        if (!isEnterRoom) presenter.cancelMatch()
        setMatch()
    }

    private fun videoClick(index: Int) {
        startVideoCall(index)
    }

    fun showSvga() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered at attach so room and match events arrive before the view is built; onDestroy
        // unregisters.
        EventBus.register(this)
        // Creates the view model at attach, so it exists before initViews runs.
        mViewModel = ViewModelProvider(this).get(
            VideoListViewModel::class.java
        )
    }
}
