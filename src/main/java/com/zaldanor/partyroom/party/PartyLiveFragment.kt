package com.zaldanor.partyroom.party

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.live.viewmodel.LiveBaseViewModel
import gift.GiftController
import gift.GiftControllerImpl
import com.core.common.bean.member.Member
import com.core.uikit.containers.BaseFragment
import com.oioilive.R
import com.zaldanor.partyroom.PartyRoomManager
import com.zaldanor.partyroom.PartyRoomState
import com.zaldanor.partyroom.data.bean.PartyLiveRoomInfoBean
import com.zaldanor.partyroom.data.msg.GameInfo
import com.zaldanor.partyroom.data.msg.MsgContent
import com.zaldanor.partyroom.databinding.PartyLiveFragmentBinding
import com.zaldanor.partyroom.member.PartyMemberViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import member.repository.MemberRepository
import navigation.Navigator
import profile.ProfileRouter
import session.SessionManager
import voice.SpeakState

/**
 * A party room's page (route "/partyRoom/live"): the room's top bar, its seats, its chat and the
 * bottom bar. The room itself is PartyRoomManager's visit ([roomViewModel]); this page shows it and
 * sends the member's actions. A tap on a free seat takes it, on the member's own seat leaves it,
 * on another member opens their profile. Back (or minimise) closes the page and keeps the member
 * in the room; leave ends the visit.
 */
open class PartyLiveFragment : BaseFragment() {

    override fun getName(): String = "party_room"

    override fun getCnTitle(): String = "派对房"

    var mBinding: PartyLiveFragmentBinding? = null
    /** The room visit this page shows. */
    var roomViewModel: LiveBaseViewModel? = null
    /** The same visit, as the room-progress collector reads it. */
    val partyLiveBaseViewModel: LiveBaseViewModel? get() = roomViewModel
    var memberViewModel: PartyMemberViewModel? = null
    /** The room as this page shows it. */
    var partyLiveRoomInfoBean: PartyLiveRoomInfoBean? = null
    /** Award messages waiting to be shown, one a second. */
    val mAwardGift = ArrayList<MsgContent>()
    /** The games the room has run while the page is open. */
    val gameFuseList = ArrayList<GameInfo>()
    /** The gift panel (to the seated members) and the gifts' effects; made on the first gift tap. */
    var giftController: GiftController? = null

    private val msgAdapter = PartyMsgAdapter()
    private var wasInRoom = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        roomViewModel = PartyRoomManager.current
        memberViewModel = ViewModelProvider(this)[PartyMemberViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = PartyLiveFragmentBinding.inflate(inflater, container, false)
        return mBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vm = roomViewModel
        val binding = mBinding ?: return
        if (vm == null) {
            // No visit (the page restored after the process died): nothing to show.
            Navigator.close(this)
            return
        }
        binding.msgList.layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
        binding.msgList.adapter = msgAdapter
        binding.seatView.onSeatClick = { micId, member -> onSeatClick(micId, member) }
        binding.topView.minimizeButton.setOnClickListener { minimize() }
        binding.topView.leaveButton.setOnClickListener { PartyRoomManager.leave() }
        binding.send.setOnClickListener { send() }
        binding.input.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEND).also { if (it) send() }
        }
        binding.micSeat.setOnClickListener { onSeatButton() }
        binding.gift.setOnClickListener {
            val controller = giftController
                ?: GiftControllerImpl(activity, null, childFragmentManager) { roomViewModel?.roomInfo }.also { giftController = it }
            controller.showGiftPanel(0)
        }
        binding.micSwitch.setOnClickListener {
            val seat = vm.selfSeat() ?: return@setOnClickListener
            vm.switchMic(seat.mic_status != 1)
        }
        setOnBackListener { minimize() }

        vm.roomInfo?.let { showRoom(it) }
        updateBottom(vm.selfSeat())
        vm.joinStatus.observe(viewLifecycleOwner) { status ->
            // The visit ended (left, or a video call took over): the page goes with it.
            if (status != 0) wasInRoom = true else if (wasInRoom) Navigator.close(this)
        }
        vm.roomError().observe(viewLifecycleOwner) { if (it == 1) Navigator.close(this) }
        vm.joinedRoomInfo().observe(viewLifecycleOwner) { room ->
            if (room != null && memberViewModel?.liveId != room.live_id) {
                memberViewModel?.liveId = room.live_id
                onRoomEntered()
            }
        }
        MemberRepository.getOperationPosition { success, bean ->
            if (mBinding != null) BannerCollector(this).updateBanner(if (success) bean else null)
        }
        startCollecting()
    }

    /** The room's flows, while the page's view lives. */
    private fun startCollecting() {
        val vm = roomViewModel ?: return
        collect { collectLiveRoomFlow() }
        collect { collectRoomInfo() }
        collect { collectMemberInfo() }
        collect { collectUserInfoChange() }
        collect { collectBottomFlow() }
        collect { collectProgress() }
        collect { collectSpeaks() }
        collect { collectWishInfo() }
        collect { collectReward() }
        collect { collectGameBet() }
        collect { collectUserTask() }
        collect { vm.micLimitFlow().collect(MicLimitCollector(this)) }
        collectLines(vm.roomMessageFlow)
        collectLines(vm.liveMessageFlow)
        collectLines(vm.eventMessageFlow)
        collect {
            vm.partyEventFlow().collect { msg ->
                msg ?: return@collect
                addLine(msg)
                if (msg.member?.id != SessionManager.getMemberId()) PartyRoomState.showEnter(msg)
            }
        }
        collect {
            vm.customMessageFlow().collect { msg ->
                if (msg?.meta_type == MsgContent.TYPE_AWARD_GIFT) mAwardGift.add(msg)
            }
        }
        collectRoomKind()
    }

    /** The room's answer has come (once per room): what the page loads for it. */
    protected open fun onRoomEntered() {
        memberViewModel?.refreshUserTask()
    }

    /** The flows a party room shows and a cp room shows its own way (CpLiveFragment). */
    protected open fun collectRoomKind() {
        collect { collectGameFuse() }
        collect { collectAwardGiftTick() }
    }

    protected fun collect(block: suspend () -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch { block() }
    }

    private fun collectLines(flow: Flow<MsgContent?>) = collect {
        flow.collect { msg -> msg?.let { addLine(it) } }
    }

    private fun addLine(msg: MsgContent) {
        val binding = mBinding ?: return
        msgAdapter.add(msg)
        binding.msgList.scrollToPosition(msgAdapter.itemCount - 1)
    }

    /** Shows [room]: top bar and seats. */
    open fun showRoom(room: PartyLiveRoomInfoBean) {
        partyLiveRoomInfoBean = room
        val binding = mBinding ?: return
        binding.topView.setRoom(room)
        binding.seatView.setSeats(room.mic_count ?: 0, room.live_members)
    }

    /** The bottom bar for the member's own [seat] (null = not seated). */
    fun updateBottom(seat: Member?) {
        val binding = mBinding ?: return
        binding.micSeat.setText(if (seat == null) R.string.party_room_mic_up else R.string.party_room_mic_down)
        binding.micSwitch.visibility = if (seat == null) View.GONE else View.VISIBLE
        binding.micSwitch.setText(if (seat?.mic_status == 1) R.string.party_room_mic_on else R.string.party_room_mic_off)
    }

    fun updateSpeaks(speaks: Array<SpeakState>) {
        mBinding?.seatView?.updateSpeaks(speaks)
    }

    /** Shows the first waiting award in the chat and takes it off the queue. */
    fun showAwardGift(award: MsgContent) {
        mAwardGift.remove(award)
        addLine(award)
    }

    /** Whether a dialog shows over the room's page. */
    fun isPartRoomExistDialog(): Boolean =
        activity?.supportFragmentManager?.fragments?.any { it is DialogFragment && it.isAdded } == true

    private fun onSeatClick(micId: Int, member: Member?) {
        val vm = roomViewModel ?: return
        when {
            member == null -> vm.micUp(micId)
            member.id == SessionManager.getMemberId() -> vm.micDown()
            else -> ProfileRouter.openProfile(member.id, source = getName())
        }
    }

    /** Takes the first free seat, or leaves the member's own. */
    private fun onSeatButton() {
        val vm = roomViewModel ?: return
        if (vm.selfSeat() != null) {
            vm.micDown()
            return
        }
        val room = vm.roomInfo ?: return
        val taken = room.live_members?.map { it.mic_id }.orEmpty()
        val free = (1..(room.mic_count ?: 0)).firstOrNull { it !in taken } ?: return
        vm.micUp(free)
    }

    private fun send() {
        val binding = mBinding ?: return
        val text = binding.input.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) return
        roomViewModel?.sendMessage(text) { success -> if (success) mBinding?.input?.setText("") }
    }

    private fun minimize() {
        PartyRoomManager.minimize()
        Navigator.close(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
    }
}
