/*
 * Loads moments from MomentApi.getMomentList by type, page and optional member id into a list
 * shared with MomentListAdapter. load(1) replaces the content, load(page + 1) appends, and the
 * loading flag drops any request made while another is running; page advances only on success. It
 * listens on the event bus from onCreate to onDestroy and reloads when a moment is published. Card
 * taps arrive as codes: like and follow update matching cards in place, author opens the profile,
 * chat opens a conversation, and every other code opens the detail page. Videos stop on pause and
 * when the view goes.
 */
package com.quararo.moment.fragment

import a5.ApiClient
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.MomentApi
import com.core.common.utils.ToastUtils
import com.core.uikit.containers.BaseFragment
import com.core.uikit.view.UiKitRefreshLayout
import com.oioilive.R
import com.quararo.moment.adapter.MomentListAdapter
import com.quararo.moment.data.EventRefreshMoment
import com.quararo.moment.data.MomentListItem
import eventbus.EventBus
import logging.Logger
import member.repository.FollowManager
import network.request
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import profile.ProfileRouter
import router.Router
import session.SessionManager
import v3.ChatIdUtils

/**
 * A list of moments from the server, page by page: the recommended ones, those of the followed
 * members, or one member's ("personal"). Pull down reloads; reaching the end loads the next page.
 * A card's like, follow and author taps act here; the others open the moment's detail page.
 */
open class MomentListFragment : BaseFragment() {

    companion object {
        private const val TAG = "MomentListFragment"
        private const val KEY_TYPE = "type"
        private const val KEY_MEMBER_ID = "member_id"

        /** [type] "recommend" or "follow"; [onRefreshed] runs each time the first page arrives. */
        fun newInstance(type: String, onRefreshed: () -> Unit): MomentListFragment =
            MomentListFragment().apply {
                // No member id is stored, so these lists request with a null member id.
                arguments = Bundle().apply { putString(KEY_TYPE, type) }
                // Kept in a field, not in the arguments.
                this.onRefreshed = onRefreshed
            }

        /**
         * Builds the arguments for lists that need a member id, such as "personal"; the caller
         * sets them on the fragment.
         */
        internal fun arguments(type: String, memberId: String?) = Bundle().apply {
            putString(KEY_TYPE, type)
            putString(KEY_MEMBER_ID, memberId)
        }
    }

    private var onRefreshed: (() -> Unit)? = null
    private val items = ObservableArrayList<MomentListItem>()
    private var adapter: MomentListAdapter? = null
    private var refreshLayout: UiKitRefreshLayout? = null
    private var emptyView: TextView? = null
    /**
     * The last page that loaded; load-more asks for the one after it.
     */
    private var page = 1
    /**
     * True while a request is in flight; every outcome, success, API error or failure, resets it.
     */
    private var loading = false

    /**
     * Defaults to "recommend" when absent, which also selects the front-page name and title.
     */
    private val type: String
        get() = arguments?.getString(KEY_TYPE) ?: "recommend"

    override fun getName(): String = when (type) {
        "follow" -> "moments_follow_page"
        "personal" -> "moments_personal_page"
        else -> "moments_front_page"
    }

    override fun getCnTitle(): String = when (type) {
        "follow" -> "动态关注页"
        "personal" -> "个人动态页"
        else -> "动态首页"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's whole life, not just the view's; an event arriving while
        // there is no view is dropped by load.
        EventBus.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.moment_fragment_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyView = view.findViewById(R.id.moment_empty)
        val list = view.findViewById<RecyclerView>(R.id.moment_list)
        list.layoutManager = LinearLayoutManager(view.context)
        adapter = MomentListAdapter(view.context, items, getName(), getCnTitle(), itemClickListener = ::onItemClick)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Lets the adapter choose a video to play once scrolling stops.
                    adapter?.autoPlayVideo(items)
                }
            }
        })
        refreshLayout = view.findViewById<UiKitRefreshLayout>(R.id.moment_refresh).apply {
            setOnRefreshListener(object : UiKitRefreshLayout.OnRefreshListener {
                override fun onRefresh() = load(1)
                override fun onLoadMore() = load(page + 1)
            })
        }
        load(1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter?.clearVideos()
        adapter = null
        refreshLayout = null
        emptyView = null
    }

    override fun onPause() {
        super.onPause()
        // Videos stop whenever the page leaves the foreground.
        adapter?.clearVideos()
    }

    /** Reloads from the first page. */
    fun refreshList() {
        load(1)
    }

    /** A moment was published: the lists show it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMomentPublished(event: EventRefreshMoment) {
        refreshList()
    }

    private fun load(page: Int) {
        // A pull-down during a load-more, or the reverse, is ignored, not queued. Example: with
        // load(3) pending, a refresh's load(1) returns at once and page 3 is still appended.
        if (loading || view == null) return
        loading = true
        val memberId = arguments?.getString(KEY_MEMBER_ID)
        ApiClient.create(MomentApi::class.java).getMomentList(type, page, memberId).request {
            onSuccess { _, data ->
                loading = false
                // Cleared only when the first page arrives, so the old list stays on screen during
                // a reload.
                if (page == 1) items.clear()
                val moments = data?.list.orEmpty()
                items.addAll(moments)
                // The parameter page shadows the field; this writes the field so that the next
                // load-more asks for page + 1.
                this@MomentListFragment.page = page
                adapter?.notifyDataSetChanged()
                refreshLayout?.stopRefreshAndLoadMore()
                // A null is_over leaves load-more enabled.
                refreshLayout?.setLoadMoreEnable(data?.is_over != true)
                emptyView?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                if (page == 1) onRefreshed?.invoke()
            }
            onApiError { _, result ->
                loading = false
                refreshLayout?.stopRefreshAndLoadMore()
                ToastUtils.show(result?.error)
            }
            onFailure { _, t ->
                loading = false
                refreshLayout?.stopRefreshAndLoadMore()
                Logger.w(TAG, "load :: page $page failed, ${t?.message}")
            }
        }
    }

    /** Codes of MomentListAdapter: 1 like, 2 comment, 3 comments, 4 follow, 6 author, 10 chat. */
    private fun onItemClick(code: Int, item: MomentListItem, position: Int) {
        // Codes 2, 3 and any code not listed fall to the else branch and open the detail page.
        when (code) {
            1 -> like(item)
            4 -> follow(item)
            6 -> ProfileRouter.openProfile(item.member_info?.id)
            // The conversation id is derived from the signed-in member's id and the author's;
            // chat_source marks the moment as the origin.
            10 -> Router.build("/msg/conversation_detail")
                .withParam("conversation_id", ChatIdUtils.getConversationId(SessionManager.getMemberId(), item.member_info?.id))
                .withParam("chat_source", "Moment")
                .go()
            else -> Router.navigate("/moment/detail") { withParam("moment_id", item.moment_id) }
        }
    }

    private fun like(item: MomentListItem) {
        ApiClient.create(MomentApi::class.java).likeMoment(item.moment_id, item.is_liked != true).request {
            onSuccess { _, moment ->
                val index = items.indexOfFirst { it.moment_id == item.moment_id }
                if (moment != null && index >= 0) {
                    // Only the like fields change; the rest of the card, including local state
                    // such as hasExpand, is kept.
                    items[index] = items[index].copy(is_liked = moment.is_liked, liked_count = moment.liked_count)
                    adapter?.notifyItemChanged(index)
                }
            }
            onApiError { _, result -> ToastUtils.show(result?.error) }
            onFailure { _, _ -> }
        }
    }

    private fun follow(item: MomentListItem) {
        val authorId = item.member_info?.id
        // A failure is shown as a toast and leaves the list unchanged.
        FollowManager.follow(authorId) { success, error, _ ->
            if (!success) {
                ToastUtils.show(error)
                return@follow
            }
            // Every card of the author loses its follow button.
            items.forEachIndexed { index, moment ->
                if (moment.member_info?.id == authorId) {
                    items[index] = moment.copy(is_follow = true)
                    adapter?.notifyItemChanged(index)
                }
            }
        }
    }
}
