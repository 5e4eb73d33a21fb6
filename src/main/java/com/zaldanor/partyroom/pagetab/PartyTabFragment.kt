package com.zaldanor.partyroom.pagetab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.core.common.utils.ToastUtils
import com.core.uikit.containers.BaseFragment
import com.core.uikit.view.UiKitRefreshLayout
import com.oioilive.R
import com.quararo.iwee.live.view.PartyFootPrintView
import com.zaldanor.partyroom.data.PartyRepository
import com.zaldanor.partyroom.data.bean.PartyLiveRoomInfoBean
import router.Router

/**
 * The home's party tab: the party and cp rooms open now, two a row, newest page first. Pull down
 * reloads the first page, reaching the end loads the next one; the list is reloaded each time the
 * tab comes back (audience and seats change while away). A tap enters the room. Above the list,
 * the followed members in rooms now (friends' footprints), fetched at most every 30 s.
 */
class PartyTabFragment : BaseFragment() {

    companion object {
        private const val PAGE_SIZE = 20
        /** "source" of a room entered from this tab. */
        const val SOURCE_PARTY_TAB = 2
    }

    override fun getName(): String = "party_tab"

    override fun getCnTitle(): String = "派对列表页"

    private val adapter = PartyRoomAdapter { enterRoom(it) }
    private var refreshLayout: UiKitRefreshLayout? = null
    private var emptyView: TextView? = null
    private var page = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.party_tab_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshLayout = view.findViewById(R.id.party_tab_refresh)
        emptyView = view.findViewById(R.id.party_tab_empty)
        view.findViewById<RecyclerView>(R.id.party_tab_list).apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = this@PartyTabFragment.adapter
        }
        refreshLayout?.setOnRefreshListener(object : UiKitRefreshLayout.OnRefreshListener {
            override fun onRefresh() = loadPage(1)
            override fun onLoadMore() = loadPage(page + 1)
        })
    }

    override fun onResume() {
        super.onResume()
        loadPage(1)
        view?.findViewById<PartyFootPrintView>(R.id.party_tab_foot_print)?.initView("party", getName(), getCnTitle(), 2)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        refreshLayout = null
        emptyView = null
    }

    private fun loadPage(target: Int) {
        PartyRepository.getRoomList(target, PAGE_SIZE) { success, data, error ->
            val refresh = refreshLayout ?: return@getRoomList
            refresh.stopRefreshAndLoadMore()
            if (success) {
                page = target
                if (target == 1) adapter.setData(data?.list) else adapter.addData(data?.list)
                refresh.setLoadMoreEnable(data?.is_over != true)
            } else if (!error.isNullOrEmpty()) {
                ToastUtils.show(error)
            }
            emptyView?.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        }
    }

    private fun enterRoom(room: PartyLiveRoomInfoBean) {
        Router.navigate(
            "/partyRoom/live",
            "live_id" to room.live_id,
            "room_id" to room.room_id,
            "room_mode" to room.mode,
            "source" to SOURCE_PARTY_TAB,
            "page" to getName()
        )
    }
}
