/*
 * Shows one moment, fetched by moment_id, as a single card through MomentListAdapter over a list
 * that holds zero or one item. load runs when the view is created and on each pull-down; show
 * replaces the list's content and toggles the empty view. Likes from the card go to the server,
 * and the returned moment replaces the card; author taps open the profile, and other card codes do
 * nothing. The view references are cleared in onDestroyView, so callbacks arriving later reach
 * nothing through them.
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
import com.quararo.moment.data.MomentListItem
import network.request
import profile.ProfileRouter

/**
 * One moment ("/moment/detail", param moment_id), shown as the list's card: its text, pictures or
 * video, likes. Pull down reloads it; the like and author taps act here.
 */
class MomentDetailFragment : BaseFragment() {

    private val items = ObservableArrayList<MomentListItem>()
    private var adapter: MomentListAdapter? = null
    private var refreshLayout: UiKitRefreshLayout? = null
    private var emptyView: TextView? = null

    /**
     * Read with get and toString, so the id may be passed as any type; a missing id becomes null.
     */
    private val momentId: String?
        get() = arguments?.get("moment_id")?.toString()

    override fun getName(): String = "moments_detail_page"

    override fun getCnTitle(): String = "动态详情页"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.moment_fragment_list, container, false).apply { setBackgroundColor(0xFFFFFFFF.toInt()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyView = view.findViewById(R.id.moment_empty)
        val list = view.findViewById<RecyclerView>(R.id.moment_list)
        list.layoutManager = LinearLayoutManager(view.context)
        adapter = MomentListAdapter(view.context, items, getName(), getCnTitle(), itemClickListener = ::onItemClick)
        list.adapter = adapter
        refreshLayout = view.findViewById<UiKitRefreshLayout>(R.id.moment_refresh).apply {
            // A single moment has no next page, so only pull-down is active.
            setLoadMoreEnable(false)
            setOnRefreshListener(object : UiKitRefreshLayout.OnRefreshListener {
                override fun onRefresh() = load()
                override fun onLoadMore() {}
            })
        }
        load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the card's video players before the adapter is dropped.
        adapter?.clearVideos()
        adapter = null
        refreshLayout = null
        emptyView = null
    }

    private fun load() {
        ApiClient.create(MomentApi::class.java).getMomentDetail(momentId).request {
            onSuccess { _, moment ->
                refreshLayout?.stopRefreshAndLoadMore()
                show(moment)
            }
            // An API error clears the card and shows the empty view; a network failure, below,
            // keeps whatever is already shown.
            onApiError { _, result ->
                refreshLayout?.stopRefreshAndLoadMore()
                ToastUtils.show(result?.error)
                show(null)
            }
            onFailure { _, _ -> refreshLayout?.stopRefreshAndLoadMore() }
        }
    }

    private fun show(moment: MomentListItem?) {
        // Clears the list first, so whatever moment was on screen before is always replaced rather
        // than appended to.
        items.clear()
        moment?.let { items.add(it) }
        adapter?.notifyDataSetChanged()
        emptyView?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    /** Codes of MomentListAdapter: 1 like, 6 author; the card's own taps (detail) stay here. */
    private fun onItemClick(code: Int, item: MomentListItem, position: Int) {
        when (code) {
            // Sends the opposite of the current state; a null is_liked counts as not liked, so
            // true is sent.
            1 -> ApiClient.create(MomentApi::class.java).likeMoment(item.moment_id, item.is_liked != true).request {
                onSuccess { _, moment -> show(moment) }
                onApiError { _, result -> ToastUtils.show(result?.error) }
                onFailure { _, _ -> }
            }
            6 -> ProfileRouter.openProfile(item.member_info?.id)
        }
    }
}
