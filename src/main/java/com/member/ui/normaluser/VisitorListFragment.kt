/*
 * Shows the current user's recent visitors in a two-column grid and locks the screen behind a mask
 * unless the user is SVIP. The view model's visitor LiveData drives the screen: each emission
 * picks a loading, content, empty or error page and turns pull-to-refresh and load-more on or off.
 * Refresh gestures, the retry button and VIP-change events send intents back to the view model.
 * The view model is created and the EventBus subscription is registered in onAttach, before
 * initViews observes the data. The subscription is removed in onDestroy.
 */
package com.member.ui.normaluser

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.MemberVisitorListFragmentBinding as FragmentVisitorListBinding
import com.core.common.bean.member.Member
import com.core.common.event.EventVipChange
import com.core.common.utils.AppContextHolder
import com.core.uikit.view.UiKitRefreshLayout
import com.member.adapter.VisitorListAdapter
import com.member.common.base.MemberVMFragment
import member.VisitorListViewModel
import member.VisitorListViewModel.VisitorIntent.LoadMoreVisitorIntent
import member.VisitorListViewModel.VisitorIntent.RefreshVisitorIntent
import member.VisitorListViewModel.VisitorIntent.RetryVisitorIntent
import org.greenrobot.eventbus.ThreadMode
import eventbus.EventBus as EventBusManager
import org.greenrobot.eventbus.Subscribe
import router.Router
import navigation.Navigator
import v3.DensityUtils
import tracking.EventTracker
import session.SessionManager
import scheduler.DelayedRunner
import com.core.uikit.view.statepage.ContentState
import com.core.uikit.view.statepage.EmptyState
import com.core.uikit.view.statepage.ErrorState
import com.core.uikit.view.statepage.LoadingState
import pay.PayReferScene
import pay.PayScene
import com.oioilive.R

/**
 * 最近访客界
 */
class VisitorListFragment : MemberVMFragment<FragmentVisitorListBinding, VisitorListViewModel>(true) {

    /**
     * Read on every call, so the page view and the pay parameters each get the locked or unlocked
     * name for the user's SVIP state at that moment.
     */
    override fun getName(): String {
        return if (SessionManager.getInstance().getCurrentUser().isSVip()) {
            "unlocked_recent_visitors_page"
        } else "locked_recent_visitors_page"
    }

    override fun getCnTitle(): String {
        return "最近访客页"
    }

    /**
     * Replaced on each loaded emission with the same list that is handed to the adapter.
     */
    private var mList: List<Member>? = null

    /**
     * Lazy, so requireContext runs only on first use in initViews, when the fragment is already
     * attached.
     */
    private val mVisitorAdapter: VisitorListAdapter by lazy {
        VisitorListAdapter(
            requireContext()
        )
    }

    /**
     * 启用/禁用上啦下拉加载
     */
    private fun enableLoadOrRefresh(refresh: Boolean = false, load: Boolean = false) {
        // Both flags default to false, so a call with no arguments turns off both gestures. The
        // loading and error states rely on this.
        mBinding?.let {
            it.refreshLayout?.let {
                it.setRefreshEnable(refresh)
                it.setLoadMoreEnable(load)
            }
        }
    }

    /**
     * Runs from initViews and from every VIP-change event. For a non-SVIP user it shows the lock
     * and mask and opens the VIP guide dialog each time. For an SVIP user it hides both and
     * disables the unlock button.
     */
    private fun refreshView() {
        var session = SessionManager.getInstance().getCurrentUser()
        if (session.isSVip()) {
            mBinding?.tvUnlockTip?.setText(AppContextHolder.getAppContext().getString(R.string.member_visitor_unlocked))
            mBinding?.ivLock?.setVisibility(View.GONE)

            mBinding?.unlockMask?.setVisibility(View.GONE)

            mBinding?.btnUnlock?.setEnabled(false)
        } else {
            mBinding?.tvUnlockTip?.setText(AppContextHolder.getAppContext().getString(R.string.member_visitor_unlock_tip))
            mBinding?.ivLock?.setVisibility(View.VISIBLE)
            mBinding?.unlockMask?.setVisibility(View.VISIBLE)
            Router.call(
                "/pay/showVipGuideDialog",
                "isSvip" to true
            )
            mBinding?.btnUnlock?.setEnabled(true)
        }
    }

    override fun initListeners() {
        super.initListeners()

        mBinding?.btnBack?.setOnClickListener {
            Navigator.goBack(this)
        }

        // Both unlock buttons open the same pay page with the same parameters and show the same
        // guide dialog. Only btnUnlockAll also records a click event.
        mBinding?.btnUnlock?.setOnClickListener {
            Router.navigate("/pay/sensors_scene/common") {
                withParam("scene", PayScene.VIDEO.value)
                withParam("referScene", PayReferScene.RECENT_VISITORS.value)
                withParam("title", getName())
                withParam("titleCn", getCnTitle())
            }
            Router.call(
                "/pay/showVipGuideDialog",
                "isSvip" to true
            )
        }

        mBinding?.btnUnlockAll?.setOnClickListener {
            Router.navigate("/pay/sensors_scene/common") {
                withParam("scene", PayScene.VIDEO.value)
                withParam("referScene", PayReferScene.RECENT_VISITORS.value)
                withParam("title", getName())
                withParam("titleCn", getCnTitle())
            }
            Router.call(
                "/pay/showVipGuideDialog",
                "isSvip" to true
            )

            EventTracker.trackClick(
                getName(),
                getCnTitle(),
                "unlock_all_visitors",
                "解锁所有访客",
            )
        }
    }

    override fun initViews() {
        super.initViews()
        //是否显示解锁
        refreshView()

        // MyRefreshListener turns the two gestures into refresh and load-more intents.
        mBinding?.refreshLayout?.setOnRefreshListener(MyRefreshListener())

        mBinding?.recyclerView?.let { recycler ->
            val lm = GridLayoutManager(recycler.context, 2)
            // Limits recycled views of type 0 to 10 in the pool.
            recycler.recycledViewPool.setMaxRecycledViews(0, 10)
            // 禁用动画
            recycler.setItemAnimator(null)
            recycler.setLayoutManager(lm)
            // Stable ids make RecyclerView use the adapter's getItemId to keep track of rows
            // across setMembers calls.
            mVisitorAdapter.setHasStableIds(true)
            recycler.setAdapter(mVisitorAdapter)
        }

        // The states are checked in a fixed order: loading, then loaded, then isEmpty, then error.
        // The first flag that is true wins. stopRefreshAndLoadMore runs for every non-null
        // emission, so a spinner still running from a gesture is always stopped.
        mViewModel?.getVisitors()?.observe(
            viewLifecycleOwner
        ) { list ->
            if (list != null) {
                //更新刷新状态
                mBinding?.refreshLayout?.stopRefreshAndLoadMore()
                if (list.loading) {
                    enableLoadOrRefresh()
                    // The negative 20 dp argument is passed as the loading page's offset.
                    mBinding?.stateView?.show(
                        LoadingState::class.java, true, -DensityUtils.dp2px(20)
                    ) { }

                } else if (list.loaded) {
                    // Refresh stays on after content arrives; load-more is on only when the
                    // state's loadMore flag says more pages exist.
                    enableLoadOrRefresh(true, list.loadMore)
                    mBinding?.stateView?.show(
                        ContentState::class.java, false, null
                    ) { }
                    mList = list.list
                    mVisitorAdapter.setMembers(list.list)
                    // Scrolls back to the top only after a refresh, so a load-more keeps the
                    // reader's position. The 10 ms delay lets the adapter take the new list before
                    // the scroll.
                    if (mViewModel?.lastIntent == VisitorListViewModel.VisitorIntent.RefreshVisitorIntent) {
                        // 刷新后滚动到顶部
                        DelayedRunner.runDelayed(
                            10L
                        ) { mBinding?.recyclerView?.scrollToPosition(0) }
                    }

                } else if (list.isEmpty) {
                    // Refresh stays available on an empty result, so the user can pull to try
                    // again.
                    enableLoadOrRefresh(true, list.loadMore)
                    // 空数据提示
                    mBinding?.stateView?.show(
                        EmptyState::class.java, true, null
                    ) {
                        it.setEmptyText(
                            AppContextHolder.getAppContext().getString(R.string.uikit_placeholder_no_data)
                        )
                        return@show
                    }
                } else if (list.error) {
                    // Both gestures are off while the error page is shown. Retrying goes only
                    // through its retry listener.
                    enableLoadOrRefresh()
                    // 点击重试
                    mBinding?.stateView?.show(
                        ErrorState::class.java, true, null
                    ) { it.setRetryListener { mViewModel?.handleIntent(RetryVisitorIntent) } }
                }
            }
        }
    }

    /**
     * Creating the view model here, scoped to this fragment, makes sure mViewModel exists before
     * initViews observes it. The EventBus registration is undone in onDestroy.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // 设置 ViewModel
        mViewModel = ViewModelProvider(this).get(
            VisitorListViewModel::class.java
        )
        //注册eventbus
        EventBusManager.register(this)

        EventTracker.trackPageView(
            getName(),
            getCnTitle(),
        )
    }

    /**
     * Declared inner so it can reach mViewModel.
     */
    private inner class MyRefreshListener() : UiKitRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            super.onRefresh()
            // 下拉刷新
            mViewModel?.handleIntent(RefreshVisitorIntent)
        }

        override fun onLoadMore() {
            super.onLoadMore()
            // 上拉加载
            mViewModel?.handleIntent(LoadMoreVisitorIntent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        //注销eventbus
        EventBusManager.unregister(this)
    }

    /**
     * Delivered on the main thread because refreshView changes views. After updating the lock UI,
     * it asks for a full refresh so the list matches the new VIP state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun vipChangeEvent(event: EventVipChange?) {
        //是否显示解锁
        refreshView()
        //刷新数据
        mViewModel?.handleIntent(RefreshVisitorIntent)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentVisitorListBinding {
        return FragmentVisitorListBinding.inflate(layoutInflater)
    }

    companion object

}
