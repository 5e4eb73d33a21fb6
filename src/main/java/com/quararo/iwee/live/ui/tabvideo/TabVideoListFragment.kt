/*
 * Builds a tabbed pager with a hot video list tab, plus two moment list tabs when a locally stored
 * AB config string selects them. Selecting a page switches the header between the free-diamond
 * task group and the moment controls, and a member item loaded through the view model decides
 * whether the task group appears. While the fragment is resumed, a one-second timer for male users
 * reports stay time at checkpoints returned by the first report. Event bus messages toggle the
 * moment notification dot and refresh whichever list is on screen. The view model is created in
 * onAttach, before initViews calls refreshView, which observes and loads through it.
 */
package com.quararo.iwee.live.ui.tabvideo

import pager.TabPagerAdapter
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.base.network.legacy.auth.bean.AuthorizationBean
import com.core.common.bean.member.response.MemberItemBean
import com.core.common.event.EventClearMomentNotification
import com.core.common.event.EventMomentNotification
import com.core.common.event.home.EventRefreshVideoList
import com.core.common.listeners.NoDoubleClickListener
import com.core.common.utils.getAppContext
import com.core.uikit.view.TransitionPagerIndicator
import com.core.uikit.view.TransitionPagerTitleView
import com.quararo.iwee.live.ui.videolist.VideoListFragment
import com.quararo.moment.fragment.MomentListFragment
import com.quararo.moment.fragment.NotificationListFragment
import com.member.common.base.MemberVMFragment
import com.oioilive.R
import config.HostConfig
import app.live.databinding.GameBannerBaseBinding
import eventbus.EventBus as EventBusManager
import scheduler.DelayedRunner
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import v3.ObjectDumper
import logging.Logger
import call.CallManager
import navigation.NavigationHost
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import storage.PrefStore as SpUtil
import router.Router
import session.SessionManager
import tracking.EventTracker

/**
 * Hosts the pager and its header; the binding comes from createBinding and the view model from
 * onAttach.
 */
class TabVideoListFragment : MemberVMFragment<GameBannerBaseBinding, TabVideoListViewModel>(true) {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        GameBannerBaseBinding.inflate(inflater, container, false)

    companion object {
        const val TAG = "TabVideoLIstFragment"
    }

    /**
     * Only the first entry is read, as the category for the video list tab.
     */
    private val types = arrayListOf("Hot",)
    private var mAdapter: TabPagerAdapter? = null
    private val fragments = ArrayList<Fragment>()
    private val mTabTitles: MutableList<String> = ArrayList()
    private var disposable: Disposable? = null
    /**
     * Last selected page index; the click tracking below labels index 1 as the moment front page
     * and any other index as the follow page.
     */
    private var mPosition = 0
    private var mMemberItemBean: MemberItemBean? = null
    /**
     * Resolved once per fragment instance on first access, so a session change after that is not
     * seen here.
     */
    private val mCurrentMember by lazy { SessionManager.getInstance().getCurrentMember() }
    /**
     * False until the first delayed banner init runs; after that, banner inits start without
     * delay.
     */
    private var bannerInit = false
    private var lastBannerTime = 0L
    /**
     * Remembers a pending notification so the dot can be shown again when the user comes back to a
     * moment tab.
     */
    private var isShowNotification = false

    /***
     * 取消定时上报上次页面的停留时长
     */
    private fun cancelTimeTask() {
        // Disposing stops the interval, and nulling the field lets a later startTimeTask begin
        // from a clean state.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        disposable = null
    }

    //刷新内容显示  根据选中的tab去刷新内容
    private fun refreshView() {
        // Titles are indexed 0 to 2, but the navigator counts fragments, so with only the video
        // tab just the first title is displayed.
        mTabTitles.clear()
        mTabTitles.add(0, getAppContext().getString(R.string.pay_popular))
        mTabTitles.add(1, getAppContext().getString(R.string.common_moments))
        mTabTitles.add(2, getAppContext().getString(R.string.common_follow))
        fragments.clear()
        fragments.add(VideoListFragment.newInstance(types[0]))
        val deviceInfoStr = SpUtil.getInstance().getString(
            "pre_local_user_ab",
            ""
        )
        val abBean = ObjectDumper.fromJson(
            deviceInfoStr,
            AuthorizationBean.AbBean::class.java
        )
        // With any other value, or when the stored JSON is missing, the pager holds only the video
        // list.
        if (abBean?.moment_button_ab == "videoListTab") {
            fragments.add(
                MomentListFragment.newInstance("recommend") {

                }
            )
            fragments.add(
                MomentListFragment.newInstance("follow") {

                }
            )

        }
        // The child fragment manager can only be used while the fragment is attached, so the
        // adapter is set up only in that case.
        if (isAdded) {
            mAdapter = TabPagerAdapter(fragments, childFragmentManager)
            mBinding?.vpContent?.adapter = mAdapter
        }
        mBinding?.vpContent?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                mPosition = position
                // Page 0 is always the video list; pages 1 and 2 exist only in the AB case and are
                // moment lists.
                when (val fragment = fragments[position]) {
                    is VideoListFragment -> {
                        // The task group is shown only when a task is loaded; otherwise its
                        // visibility is left as it was.
                        if (mMemberItemBean?.my_task != null) {
                            mBinding?.groupContent?.visibility = View.VISIBLE
                        }
                        mBinding?.tvContent?.visibility = View.GONE
                        mBinding?.imgLeft?.visibility = View.GONE
                        mBinding?.viewBg?.visibility = View.GONE
                    }
                    is MomentListFragment -> {
                        mBinding?.groupContent?.visibility = View.GONE
                        mBinding?.tvContent?.visibility = View.VISIBLE
                        mBinding?.imgLeft?.visibility = View.VISIBLE
                        // The dot only reappears if a notification event arrived and was not
                        // cleared.
                        if (isShowNotification) {
                            mBinding?.viewBg?.visibility = View.VISIBLE
                        } else {
                            mBinding?.viewBg?.visibility = View.GONE
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        mBinding?.indicator?.apply {
            setBackgroundColor(Color.TRANSPARENT)
            val commonNavigator = CommonNavigator(this.context)
            // Keeps the navigator from reselecting a tab on layout, so the title selection follows
            // only pager and click changes.
            commonNavigator.isReselectWhenLayout = false
            commonNavigator.adapter = object : CommonNavigatorAdapter() {
                override fun getCount() = fragments.size

                override fun getIndicator(context: Context): IPagerIndicator {
                    val indicator = TransitionPagerIndicator()
                    return indicator
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    return TransitionPagerTitleView(context).apply {
                        normalColor = ContextCompat.getColor(getAppContext(), R.color.tab_normal)
                        selectedColor = ContextCompat.getColor(getAppContext(), R.color.tab_selected)
                        // index is below fragments.size, and fragments never outnumber the three
                        // titles, so this lookup stays in range.
                        text = mTabTitles[index]
                        setOnClickListener(object : NoDoubleClickListener() {
                            override fun onNoDoubleClick(view: View?) {
                                mBinding?.vpContent?.currentItem = index
                            }
                        })
                    }
                }
            }
            navigator = commonNavigator
            // Links the indicator to pager scrolling, so the underline and title colours track the
            // swipe.
            ViewPagerHelper.bind(this, mBinding?.vpContent)
        }

        // The observer is tied to the view lifecycle, so updates stop when the view is destroyed;
        // a null bean leaves the last state in place.
        mViewModel?.memberItemData()?.observe(viewLifecycleOwner,  { bean ->
            if (bean != null) {
                mMemberItemBean = bean
                if (bean.my_task != null) {
                    mBinding?.groupContent?.visibility = View.VISIBLE
                    EventTracker.trackExposure(
                        "video_list_page",
                        "\u89c6\u9891\u5217\u8868\u9875",
                        "free_diamonds",
                        "\u514d\u8d39\u94bb\u77f3"
                    )
                    CallManager.recordTaskUrl(mMemberItemBean?.my_task?.target_url)
                } else
                    mBinding?.groupContent?.visibility = View.GONE
            }
        })
        // Called after the observer is registered, so the result reaches the handler above.
        mViewModel?.loadMemberItem()

        mBinding?.tvStatus?.text =   //免费钻石
            getAppContext().getString(R.string.tab_status_line1) + "\n" + getAppContext().getString(R.string.tab_status_line2)

        mBinding?.tvStatus?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Falls back to the configured task URL when the member item or its task is
                // missing.
                var url = mMemberItemBean?.my_task?.target_url
                    ?: HostConfig.taskUrl
                // A timestamp parameter is appended with the right separator: "task" becomes
                // "task?__t=<millis>", while "task?id=3" becomes "task?id=3&__t=<millis>".
                val tsKey = if (url.contains("?")) "&" else "?"
                url = "$url${tsKey}__t=${System.currentTimeMillis()}"
                Router.navigateWithParams(
                    "/webview",
                    "no_title" to true,
                    "url" to url
                )
                EventTracker.trackClick(
                    "video_list_page",
                    "\u89c6\u9891\u5217\u8868\u9875",
                    "free_diamonds",
                    "\u514d\u8d39\u94bb\u77f3"
                )
            }
        })
        mBinding?.imgLeft?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                NavigationHost.navigate {
                    setFragment(NotificationListFragment.newInstance())
                    setAnimated(false)
                }
                // Posting the clear event also reaches eventClearNotification here, which hides
                // the dot.
                EventBusManager.post(EventClearMomentNotification())
                EventTracker.trackClick(
                    if (mPosition == 1) "moments_front_page" else "moments_follow_page",
                    if (mPosition == 1) "\u52a8\u6001\u9996\u9875" else "\u52a8\u6001\u5173\u6ce8\u9875",
                    "interaction__notification",
                    "\u4e92\u52a8\u901a\u77e5"
                )
            }
        })
        mBinding?.tvContent?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                Router.navigate(("/moment/publish"))
                EventTracker.trackClick(
                    if (mPosition == 1) "moments_front_page" else "moments_follow_page",
                    if (mPosition == 1) "\u52a8\u6001\u9996\u9875" else "\u52a8\u6001\u5173\u6ce8\u9875",
                    "posts",
                    "\u53d1\u5e16"
                )
            }
        })
    }

    private fun setBanner() {
        // Focus is requested on each call, even when the reload below is throttled.
        mBinding?.partyRoomGameBannerView?.let {
            if (it.visibility == View.VISIBLE) {
                it.requestFocus()
            }
        }
        // Reloads at most once per 120000 ms: resuming 90 s after the last load returns here,
        // while resuming 130 s after it reloads. The first call passes because lastBannerTime
        // starts at 0.
        if (System.currentTimeMillis() - lastBannerTime < 2 * 60 * 1000) {
            return
        }
        lastBannerTime = System.currentTimeMillis()

        // The first init waits 2000 ms and later ones run at once; bannerInit is set inside the
        // task, so a second call before it runs still uses the 2000 ms delay.
        DelayedRunner.postDelayed((if (bannerInit) 0L else 2000L)) {
            bannerInit = true
            mBinding?.partyRoomGameBannerView?.initView()
        }
    }

    /**
     * 开始计时
     */
    private fun startTimeTask() {
        // Checkpoint seconds in effect for this run; the list stays empty until the report at tick
        // 5 returns it.
        var pageStays: List<Int> = ArrayList()
        // Drops any running timer first, so only one interval reports at a time.
        cancelTimeTask()
        // Emits 0, 1, 2, … one per second with no initial delay, handled on the main thread so the
        // view model calls run there.
        Observable.intervalRange(
            0,
            Long.MAX_VALUE,
            0,
            1,
            TimeUnit.SECONDS
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Long> {
            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            override fun onNext(aLong: Long) {
                when {
                    // Tick 5 always takes this branch first, and its response supplies the
                    // checkpoint list for later ticks.
                    aLong.toInt() == 5 -> {
                        mViewModel?.reportStayTime(aLong){
                            it?.page_stays?.let { stays ->
                                pageStays = stays
                                if (stays.isEmpty()) {//如果获取不到配置,则直接取消
                                    cancelTimeTask()
                                }
                            }
                        }
                    }
                    // With stays [10, 30, 60], ticks 10, 30 and 60 report, and tick 61 reaches the
                    // next branch and stops the timer.
                    pageStays.contains(aLong.toInt()) -> {
                        mViewModel?.reportStayTime(aLong) {}
                    }
                    // The cut-off is the list's last element, and the check only runs once a
                    // non-empty list has arrived.
                    pageStays.isNotEmpty() && aLong.toInt() > pageStays.last() -> {
                        //大于list中最大值停止计算
                        cancelTimeTask()
                    }
                }
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }

        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventClearNotification(bean: EventClearMomentNotification) {
        mBinding?.viewBg?.visibility = View.GONE
        isShowNotification = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventNotification(bean: EventMomentNotification) {
        // Uses page 0 when the binding is gone; the dot is shown only if a moment tab is on
        // screen, so a notification arriving on the video tab is not remembered.
        val currentFragment = fragments[mBinding?.vpContent?.currentItem ?: 0]
        when (currentFragment) {
            is MomentListFragment -> {
                mBinding?.viewBg?.visibility = View.VISIBLE
                isShowNotification = true
            }
        }
    }

    override fun initViews() {
        super.initViews()
        refreshView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created here so the view model exists before initViews uses it in refreshView.
        mViewModel = ViewModelProvider(this).get(TabVideoListViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration in onCreate is matched by unregistering in onDestroy, so events keep
        // arriving while the fragment is paused.
        EventBusManager.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.unregister(this)
    }

    override fun onPause() {
        super.onPause()
        Logger.e(TAG, "onPause")
        // Stops reporting while the page is hidden; onResume starts a fresh count from 0.
        cancelTimeTask()
    }

    override fun onResume() {
        super.onResume()
        Logger.e(TAG, "onResume")
        // The stay-time timer runs only for members who are both a user and male; the banner check
        // below runs for everyone.
        if (mCurrentMember?.isUser() == true && mCurrentMember?.isMale() == true) {
            startTimeTask()
        }
        setBanner()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshVideoList(bean: EventRefreshVideoList) {
        // Only the visible list is refreshed; a moment list refreshes only when the event asks for
        // it.
        val currentFragment = fragments[mBinding?.vpContent?.currentItem ?: 0]
        if (currentFragment is VideoListFragment) {
            (currentFragment).refreshDataEvent()
        }
        if (bean.refreshMoment) {
            (currentFragment as? MomentListFragment)?.refreshList()
        }
    }


}
