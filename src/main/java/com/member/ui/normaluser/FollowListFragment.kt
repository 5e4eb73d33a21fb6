/*
 * Shows a member's following or followers list with a local nickname search, pull-to-refresh and
 * load-more. The arguments built by newInstance set the list type and count in getIntentData,
 * which also passes the type to the view model that onAttach creates. initViews wires the search
 * box, refresh layout and RecyclerView, then observes the view model's member result. Each loaded
 * result replaces mList, which the search watcher filters into mSearchList for the adapter. Both
 * paths switch the state container between loading, content, empty and error, and
 * enableLoadOrRefresh turns the refresh and load-more gestures on or off to match.
 */
package com.member.ui.normaluser

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oioilive.R
import com.core.common.bean.member.Member
import com.core.common.utils.getAppContext
import com.core.uikit.view.UiKitRefreshLayout
import com.member.adapter.FollowListAdapter
import com.member.common.base.MemberVMFragment
import app.databinding.MemberFollowListFragmentBinding as FragmentFollowListBinding
import keyboard.KeyboardUtils
import member.FollowListViewModel
import navigation.Navigator
import com.core.uikit.view.statepage.ContentState
import com.core.uikit.view.statepage.EmptyState
import com.core.uikit.view.statepage.ErrorState
import com.core.uikit.view.statepage.LoadingState
import scheduler.DelayedRunner
import tracking.EventTracker

class FollowListFragment : MemberVMFragment<FragmentFollowListBinding, FollowListViewModel>(true) {
    /**
     * Only FOLLOW_TYPE_FOLLOWING (0) is checked for, so any other value gets the followers title,
     * page name and count key.
     */
    private var mFollowType = 0
    private var mFollowNum = 0
    /**
     * Holds the full list from the last loaded result and is the only source the search filters;
     * it stays null until something has loaded.
     */
    private var mList: List<Member>? = null
    private var mSearchList: MutableList<Member>? = null
    private var mAdapter: FollowListAdapter? = null

    override fun getCnTitle(): String =
        if (mFollowType == FOLLOW_TYPE_FOLLOWING) "关注列表" else "粉丝列表"

    override fun getIntentData() {
        super.getIntentData()
        // With no arguments the type falls back to following; a bundle that lacks the key also
        // gives 0 from getInt, which is following.
        mFollowType = arguments?.getInt(FOLLOW_TYPE) ?: FOLLOW_TYPE_FOLLOWING
        // The key is chosen the same way newInstance chose it when storing the count, so the count
        // read here matches the one stored for this type.
        mFollowNum = arguments?.getInt(if (mFollowType == FOLLOW_TYPE_FOLLOWING) FOLLOW_NUM else FOLLOWED_NUM) ?: 0
        mViewModel?.setMode(mFollowType)
    }

    override fun getName(): String {
        return if (mFollowType == FOLLOW_TYPE_FOLLOWING) {
            "following_list_page"
        } else {
            "followers_list_page"
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        super.initViews()
        if (mFollowType == FOLLOW_TYPE_FOLLOWING) {
            // For a count of 12 the title is the string resource followed by "(12)".
            mBinding?.titleText?.text = getAppContext().getString(R.string.member_following) + "(" + mFollowNum + ")"
        } else {
            mBinding?.titleText?.text = getAppContext().getString(R.string.member_followers) + "(" + mFollowNum + ")"
        }
        mBinding?.searchInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // An empty query turns refresh and load-more back on; any text turns both off, so
                // paging is not mixed with the filtered list.
                if (s.isNullOrEmpty()) {
                    mBinding?.clearButton?.visibility = View.GONE
                    enableLoadOrRefresh(true, true)
                } else {
                    mBinding?.clearButton?.visibility = View.VISIBLE
                    enableLoadOrRefresh()
                    EventTracker.trackClick(getName(), cnTitle, "select", "搜索")
                }
                // Matches a case-insensitive substring of the nickname, so "an" matches "Anna",
                // and members whose nickname is null never match. If mList is still null the
                // result is null, which leads to the empty state below.
                mSearchList = mList?.filter { member -> member.nickname?.contains(s.toString(), true) ?: false }
                    ?.toMutableList()
                mAdapter?.setData(mSearchList)
                if (mSearchList.isNullOrEmpty()) {
                    mBinding?.stateContainer?.show(EmptyState::class.java, true) { emptyState ->
                        emptyState.setMessage(getAppContext().getString(R.string.member_no_result))
                    }
                } else {
                    mBinding?.stateContainer?.show(ContentState::class.java) { contentState ->
                    }
                }
            }
        })
        mBinding?.clearButton?.setOnClickListener {
            // Setting empty text runs afterTextChanged again, which brings back the full list and
            // turns the gestures back on.
            mBinding?.searchInput?.setText("")
        }
        mBinding?.cancelButton?.setOnClickListener {
            KeyboardUtils.hideKeyboard(activity, mBinding?.searchInput)
        }
        mBinding?.root?.findViewById<View>(R.id.btn_back)?.let { Navigator.bindBack(it, this) }
        mBinding?.refreshLayout?.setOnRefreshListener(object : UiKitRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                super.onRefresh()
                mViewModel?.handleIntent(FollowListViewModel.FollowListIntent.RefreshIntent)
            }

            override fun onLoadMore() {
                super.onLoadMore()
                mViewModel?.handleIntent(FollowListViewModel.FollowListIntent.LoadMoreIntent)
            }
        })
        mBinding?.recyclerView?.apply {
            // Keeps up to 10 spare views of view type 0 for reuse.
            recycledViewPool.setMaxRecycledViews(0, 10)
            itemAnimator = null
            // The adapter is created only when mContext is non-null; otherwise mAdapter stays null
            // and every later setData call does nothing.
            mContext?.apply {
                layoutManager = LinearLayoutManager(this)
                mAdapter = FollowListAdapter(this, mFollowType, {
                    KeyboardUtils.hideKeyboard(activity, mBinding?.searchInput)
                })
                adapter = mAdapter
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        KeyboardUtils.hideKeyboard(activity, mBinding?.searchInput)
                    }
                }
            })
        }
        // Stopping the refresh and load-more indicators comes first so they end whatever state
        // arrives. The flags are then checked in order: loading, loaded, isEmpty, error.
        mViewModel?.getMembers()?.observe(this) { result ->
            result?.let { it ->
                mBinding?.refreshLayout?.stopRefreshAndLoadMore()
                if (it.loading) {
                    enableLoadOrRefresh()
                    mBinding?.stateContainer?.show(LoadingState::class.java, true) { loadingState ->

                    }
                } else if (it.loaded) {
                    enableLoadOrRefresh(true, true)
                    mBinding?.stateContainer?.show(ContentState::class.java) { contentState ->
                    }
                    mAdapter?.setData(it.list)
                    // Only a loaded result replaces mList, so the empty and error states leave the
                    // previous list in place for searching.
                    mList = it.list
                    // The scroll to the top happens only when the load came from a refresh, and it
                    // waits 500 ms.
                    if (mViewModel?.lastIntent == FollowListViewModel.FollowListIntent.RefreshIntent) {
                        // 刷新后延迟滚动至顶部
                        DelayedRunner.runDelayed(500) {
                            mBinding?.recyclerView?.scrollToPosition(0)
                        }
                    }
                } else if (it.isEmpty) {
                    // Refresh stays available but load-more is turned off, because an empty result
                    // has nothing further to page.
                    enableLoadOrRefresh(true, false)
                    mBinding?.stateContainer?.show(EmptyState::class.java, true) { emptyState ->
                        emptyState.setMessage(getAppContext().getString(R.string.uikit_placeholder_no_data))
                    }
                } else if (it.error) {
                    enableLoadOrRefresh()
                    mBinding?.stateContainer?.show(ErrorState::class.java, true) { errorState ->
                        errorState.setOnRetry {
                            // The retry goes through the view model as its own intent rather than
                            // as a refresh.
                            mViewModel?.handleIntent(FollowListViewModel.FollowListIntent.RetryIntent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Both flags default to false, so calling it with no arguments turns off both gestures, as
     * done while loading, on error and during a search.
     */
    private fun enableLoadOrRefresh(refreshEnable: Boolean = false, loadMoreEnable: Boolean = false) {
        // The binding is checked before it is used with !!, so the call does nothing when there is
        // no binding.
        if (null == mBinding) return
        with(mBinding!!) {
            refreshLayout.setRefreshEnable(refreshEnable)
            refreshLayout.setLoadMoreEnable(loadMoreEnable)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The view model is scoped to this fragment, so each list instance gets its own.
        mViewModel = ViewModelProvider(this).get(FollowListViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFollowListBinding {
        // Inflates with the fragment's own layoutInflater and does not attach the view to the
        // container.
        return FragmentFollowListBinding.inflate(layoutInflater)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // A page view is recorded every time the fragment becomes visible, not only the first
            // time.
            EventTracker.trackPageView(getName(), cnTitle)
        }
    }

    companion object {
        private const val FOLLOW_TYPE = "follow_type"
        private const val FOLLOW_NUM = "follow_num"
        private const val FOLLOWED_NUM = "followed_num"
        const val FOLLOW_TYPE_FOLLOWING = 0
        const val FOLLOW_TYPE_FOLLOWERS = 1
        fun newInstance(type: Int, num: Int): FollowListFragment {
            val fragment = FollowListFragment()
            val bundle = Bundle()
            bundle.putInt(FOLLOW_TYPE, type)
            // The count goes under FOLLOW_NUM for following and FOLLOWED_NUM for any other type,
            // matching how getIntentData reads it back.
            bundle.putInt(if (type == FOLLOW_TYPE_FOLLOWING) FOLLOW_NUM else FOLLOWED_NUM, num)
            fragment.arguments = bundle
            return fragment
        }
    }

}
