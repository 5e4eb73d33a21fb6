/*
 * Shows member cards in a vertical list fed by TabFemaleViewModel. Each state update replaces the
 * local copy of the cards, redraws the list and picks the loading, error, empty or content page.
 * When the top member has changed, it also leaves the preview's room and requests the new member's
 * live status. Only the card at position 0 can be swiped; the swipe hands that member to the view
 * model, which publishes the next state. Calls from a card button or from the preview go through a
 * permission request. Three collectors run on a scope owned by the view until onDestroyView
 * cancels it.
 */
package com.quararo.swipe

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import call.CallManager
import com.core.common.bean.ListState
import com.core.common.bean.live.VideoRoom
import com.core.common.bean.member.Member
import com.core.common.listeners.NoDoubleClickListener
import com.core.uikit.view.statepage.ContentState
import com.core.uikit.view.statepage.EmptyState
import com.core.uikit.view.statepage.ErrorState
import com.core.uikit.view.statepage.LoadingState
import com.member.common.base.MemberVMFragment
import com.oioilive.R
import databinding.SwipeFragmentTabFemaleBinding
import image.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import permission.PermissionGroups
import permission.PermissionManager
import profile.ProfileRouter
import router.Router
import tracking.EventTracker

/**
 * The home's female-list tab: a stack of member cards from the server, the top one first. Swiping
 * the top card left skips the member, right follows her; the card's button (and the top card's live
 * preview while she is in a party room) calls her (video) once the call's permissions are granted.
 */
class TabFemaleFragment : MemberVMFragment<SwipeFragmentTabFemaleBinding, TabFemaleViewModel>(true) {

    companion object {
        /** The call entry ("comeFrom") of a call from a card of this tab. */
        const val COME_FROM_FEMALE_LIST = 30
        private const val TAG = "TabFemaleFragment"
    }

    /** The member on the top card. */
    var curMember: Member? = null
        private set

    /**
     * A copy of the latest state's list; the adapter and the swipe callback both read it by
     * position.
     */
    private val cards = ArrayList<Member>()
    private val adapter = CardAdapter()
    /**
     * Created in normalInitData and cancelled in onDestroyView, so its coroutines live only as
     * long as the view does.
     */
    private var viewScope: CoroutineScope? = null

    override fun getName(): String = "female_list_page"

    override fun getCnTitle(): String = "女生列表页"

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        SwipeFragmentTabFemaleBinding.inflate(inflater, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The view model is scoped to the fragment rather than its view, so it keeps its cards
        // across view recreation.
        mViewModel = ViewModelProvider(this).get(TabFemaleViewModel::class.java)
    }

    override fun initViews() {
        val list = mBinding?.recyclerView ?: return
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
            // Only the top card, at adapter position 0, can be swiped; every other card reports no
            // swipe directions.
            override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
                if (viewHolder.bindingAdapterPosition == 0) super.getSwipeDirs(recyclerView, viewHolder) else 0

            // Dragging a card to reorder it is never accepted.
            override fun onMove(rv: RecyclerView, vh: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // A holder with no valid position reports -1, and getOrNull returns null for it,
                // so such a swipe is ignored.
                val member = cards.getOrNull(viewHolder.bindingAdapterPosition) ?: return
                // A right swipe passes true (follow) and a left swipe passes false. The card
                // leaves cards only when the view model publishes the new state.
                mViewModel?.swipe(member, direction == ItemTouchHelper.RIGHT)
            }
        }).attachToRecyclerView(list)
    }

    override fun normalInitData() {
        // A tap on the top card's live preview calls her too.
        mBinding?.liveSmallPreview?.setCallback(1, getName(), getCnTitle()) { curMember?.let { callWithPermission(it) } }
        // SupervisorJob keeps one failing collector from cancelling the other two, and the Main
        // dispatcher lets them update views.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        viewScope = scope
        scope.launch { collectLoadingState() }
        scope.launch { collectJumpToWaiting() }
        scope.launch { collectLiveStatus() }
        mViewModel?.state?.observe(viewLifecycleOwner) { showState(it) }
        mViewModel?.noCoins?.observe(viewLifecycleOwner) { member ->
            member ?: return@observe
            // The value is reset to null before navigating, so a later observation does not reopen
            // the pay page for the same member. The null then comes back through this observer and
            // is dropped by the early return.
            mViewModel?.noCoins?.value = null
            Router.navigate("/pay/sensors_scene/video_no_coin_pop", NavigateArgsBuilder(member, this))
        }
    }

    /** Calls [member] once the call's permissions are granted. */
    private fun callWithPermission(member: Member) {
        SwipeLogger.getLogger().i(TAG, "call :: ${member.member_id}")
        // The call entry 30 and an OnMemberActionDone holding this fragment and the member are
        // passed to the permission request.
        PermissionManager.request(activity, PermissionGroups.videoCall(), COME_FROM_FEMALE_LIST, OnMemberActionDone(this, member))
    }

    /** The top card's member is not live (or the page goes): the preview leaves her room. */
    fun setLeaveChannelView() {
        mBinding?.liveSmallPreview?.setLeaveChannelView()
    }

    override fun onDestroyView() {
        // The preview leaves its room before the scope is cancelled and the view is torn down.
        setLeaveChannelView()
        viewScope?.cancel()
        viewScope = null
        super.onDestroyView()
    }

    /** A call was answered with [pair]'s room: open it directly or wait for the member to answer. */
    fun jumpToLiveWaiting(pair: Pair<Member, VideoRoom>) {
        // Nothing happens when CallManager.canCall() returns false.
        if (!CallManager.canCall()) return
        // When join_directly is 1, the room starts at once with the waiting flag set. Any other
        // value opens the waiting page with the member, call entry 30 and the room.
        if (pair.second.join_directly == 1) {
            Router.navigate("/live/live_service/start", "videoroom" to pair.second, "showWaiting" to true)
            return
        }
        Router.build("/live/waiting")
            .withParam("source", 0)
            .withParam("member", pair.first)
            .withParam("comefrom", COME_FROM_FEMALE_LIST)
            .withParam("userType", 0)
            .withParam("roomInfo", pair.second)
            .go()
    }

    private fun showState(state: ListState<Member>) {
        // The list is replaced as a whole and redrawn before the state page is chosen.
        cards.clear()
        cards.addAll(state.list.orEmpty())
        adapter.notifyDataSetChanged()
        val container = mBinding?.stateContainer ?: return
        // The order of checks matters. Not loaded wins over everything, then an error with no
        // cards. An error while cards are still held falls through to the empty or content page,
        // so those cards stay visible.
        when {
            !state.isLoaded -> container.show<LoadingState>(onNotify = EmptyConsumerThree)
            state.isError && cards.isEmpty() -> container.show<ErrorState>(onNotify = ErrorStateHandler(this))
            state.isEmpty -> container.show<EmptyState>(onNotify = EmptyConsumerOne)
            else -> container.show<ContentState>(onNotify = EmptyConsumerTwo)
        }
        val top = cards.firstOrNull()
        // Members are compared by id. If the top card A is swiped and B becomes top, the ids
        // differ, so the preview leaves A's room and B's status is requested. A refresh that keeps
        // A on top does nothing here. An emptied list leaves the room and requests nothing.
        if (top?.member_id != curMember?.member_id) {
            setLeaveChannelView()
            top?.let { mViewModel?.loadLiveStatus(it) }
        }
        curMember = top
    }

    private inner class CardHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.female_avatar)
        val name: TextView = view.findViewById(R.id.female_name)
        val country: TextView = view.findViewById(R.id.female_country)
        val call: View = view.findViewById(R.id.female_call)
    }

    private inner class CardAdapter : RecyclerView.Adapter<CardHolder>() {
        override fun getItemCount() = cards.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            CardHolder(LayoutInflater.from(parent.context).inflate(R.layout.swipe_item_female, parent, false))

        override fun onBindViewHolder(holder: CardHolder, position: Int) {
            val member = cards[position]
            ImageLoader.load(holder.avatar, member.avatar)
            holder.name.text = getString(R.string.female_name_age, member.nickname.orEmpty(), member.age)
            // The flag and the country name are joined with no separator, and a missing part
            // becomes empty.
            holder.country.text = "${member.national_flag ?: ""}${member.national_name ?: ""}"
            holder.itemView.setOnClickListener { ProfileRouter.openProfile(member.id) }
            holder.call.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    // Every tap records the video call click event before the permission request.
                    EventTracker.trackClick(getName(), getCnTitle(), "video_call", "视频通话", params = TrackDeviceModel)
                    callWithPermission(member)
                }
            })
        }
    }
}
