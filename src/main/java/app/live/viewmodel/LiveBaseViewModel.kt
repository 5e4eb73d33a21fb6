package app.live.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.im.ImManager
import app.res.LiveRoomHelper
import app.res.ResManager
import app.rtc.RtcEventHandler
import com.core.common.bean.member.Member
import common.GameState
import com.core.common.utils.AppContextHolder
import com.core.common.utils.ToastUtils
import com.core.im.common.bean.IMMsg
import com.core.rtc.RtcService
import com.core.rtc.config.VideoEncoderConfig
import com.core.rtc.service.IRtcService
import com.zaldanor.partyroom.data.PartyRepository
import com.zaldanor.partyroom.data.bean.PartyLiveRoomBean
import com.zaldanor.partyroom.data.bean.PartyLiveRoomInfoBean
import com.zaldanor.partyroom.data.bean.PartyLiveWishInfoBean
import com.zaldanor.partyroom.data.msg.GameInfo
import com.zaldanor.partyroom.data.msg.MsgContent
import imcallback.ResultCallback
import imevent.TypedEventListener
import immodel.ChatRoomInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.Logger
import rtc.RtcVendor
import rtc.VolumeInfo
import rtcmodel.AudioVolumeInfo
import rtcmodel.ClientRoleType
import scheduler.DelayedRunner
import session.SessionManager
import voice.SpeakState

/**
 * The party room the member is in (party or cp room): its state as the server last answered it,
 * the room's chat-room messages sorted into flows, and the voice channel. One instance per room
 * visit (com.zaldanor.partyroom.PartyRoomManager keeps it while the room page is closed to the
 * floating view); [enterRoom] starts the visit, [leaveRoom] ends it.
 *
 * Entering: the server adds the member to the room's audience and answers the room (seats =
 * live_members, the voice channel, the chat room); then the voice channel is joined (as audience,
 * or as broadcaster when on a seat) and the chat room. Seat changes of the member's own go through
 * the server, whose answer is the room afterwards; other members' changes arrive as chat-room
 * messages (MsgContent.TYPE_ROOM_INFO).
 */
class LiveBaseViewModel : ViewModel() {

    companion object {
        private const val TAG = "LiveBaseViewModel"
        /** A seat's speaker counts as speaking above this volume (0..255). */
        private const val SPEAK_VOLUME = 30
    }

    // ---- room state ----
    var roomInfo: PartyLiveRoomInfoBean? = null
    /** The member's uid in the voice channel. */
    var currentUid: Int = 0
    var rtcToken: String? = null
    /** 0 = not in a room, 1 = entering, 2 = in the room, 3 = in the room and its voice channel. */
    val joinStatus = MutableLiveData(0)
    /** When the voice channel was joined (ms). */
    var joinTime: Long = 0
    val speakingVolumes = MutableLiveData<Array<VolumeInfo>>()
    /** The room's owner is the member and is in the room. */
    var isOwnerInRoom = false
    var isOwnerSpeaking = false
    /** When the owner entered the room (ms), for the time to the owner's first words. */
    var ownerSpeakStart: Long = 0
    var speakCount = 0

    private val joinedRoom = MutableLiveData<PartyLiveRoomInfoBean?>()
    private val existingRoom = MutableLiveData<PartyLiveRoomInfoBean?>()
    private val error = MutableLiveData<Int>()
    private val floatView = MutableLiveData(false)

    /** The room as it is now (set on entering and on each change). */
    fun joinedRoomInfo(): MutableLiveData<PartyLiveRoomInfoBean?> = joinedRoom

    /** The room of a visit that goes on (the page re-opened while still in the room). */
    fun existingRoomInfo(): MutableLiveData<PartyLiveRoomInfoBean?> = existingRoom

    /** 1 = entering failed, 2 = reloading the room failed. */
    fun roomError(): MutableLiveData<Int> = error

    /** True while the room page is closed and the room shows as the floating view. */
    fun showFloatView(): MutableLiveData<Boolean> = floatView

    // ---- flows ----
    private fun <T> flow() = MutableSharedFlow<T>(extraBufferCapacity = 64)

    /** Voice channel: true when another member's voice joined, false when one left / the connection broke. */
    val connectionStateFlow = flow<Boolean>()
    /** Room changed (TYPE_ROOM_INFO messages); read by the room-name collector as roomInfoMsg(). */
    val partyMessageFlow = flow<MsgContent?>()
    /** Chat lines (TYPE_TEXT). */
    val roomMessageFlow = flow<MsgContent?>()
    /** Room notices (TYPE_NOTICE). */
    val liveMessageFlow = flow<MsgContent?>()
    /** Members leaving (TYPE_LEAVE). */
    val eventMessageFlow = flow<MsgContent?>()
    val gameInfoFlow = flow<GameInfo?>()
    /** The room after a change of the member's own (enter, seat requests). */
    val roomInfoFlow = flow<PartyLiveRoomInfoBean?>()
    private val customMessage = flow<MsgContent?>()
    private val liveRoomInfo = flow<PartyLiveRoomInfoBean?>()
    private val wishMessage = flow<MsgContent?>()
    private val partyEvent = flow<MsgContent?>()
    private val timer = flow<Long>()
    private val wishInfo = flow<PartyLiveWishInfoBean?>()
    private val memberInfo = flow<Pair<Member, Int>?>()
    private val userInfoChange = flow<Pair<Member, Int>?>()
    private val gameBet = flow<MsgContent?>()
    private val gameFuse = flow<MsgContent?>()
    private val reward = flow<MsgContent?>()
    private val micLimit = flow<MsgContent?>()
    private val progress = flow<Boolean?>()
    private val speaks = flow<Array<SpeakState>?>()
    private val bottom = flow<Member?>()
    private val memberRefresh = flow<Any?>()
    private val remind = flow<MsgContent?>()
    private val gift = flow<MsgContent?>()

    /** Messages of types this room has no place for. */
    fun customMessageFlow(): MutableSharedFlow<MsgContent?> = customMessage
    fun gameInfoFlow(): MutableSharedFlow<GameInfo?> = gameInfoFlow
    /** The room after another member's change (TYPE_ROOM_INFO). */
    fun liveRoomInfoFlow(): MutableSharedFlow<PartyLiveRoomInfoBean?> = liveRoomInfo
    fun wishMessageFlow(): MutableSharedFlow<MsgContent?> = wishMessage
    fun partyMessageFlow(): MutableSharedFlow<MsgContent?> = partyMessageFlow
    /** Members entering (TYPE_ENTER). */
    fun partyEventFlow(): MutableSharedFlow<MsgContent?> = partyEvent
    /** Seconds in the room, once a second. */
    fun timerFlow(): MutableSharedFlow<Long> = timer
    fun wishInfoFlow(): MutableSharedFlow<PartyLiveWishInfoBean?> = wishInfo

    fun roomInfoMsg(): Flow<MsgContent?> = partyMessageFlow
    /** Every new state of the room, whoever changed it. */
    fun liveRoomFlow(): Flow<PartyLiveRoomInfoBean?> = merge(roomInfoFlow, liveRoomInfo)
    fun wishInfo(): Flow<PartyLiveWishInfoBean?> = wishInfo
    fun awardGiftTick(): Flow<Long?> = timer
    fun awardGiftFlow(): Flow<Long?> = timer
    /** A member's profile changed (TYPE_MEMBER_INFO): the member and the change's type. */
    fun memberInfoFlow(): Flow<Pair<Member, Int>?> = memberInfo
    /** A seated member's profile after [updateMemberInfo] applied it. */
    fun userInfoChangeFlow(): Flow<Pair<Member, Int>?> = userInfoChange
    fun gameBetMsg(): Flow<MsgContent?> = gameBet
    fun gameFuseMsg(): Flow<MsgContent?> = gameFuse
    fun gameFlow(): Flow<MsgContent?> = gameFuse
    fun rewardFlow(): Flow<MsgContent?> = reward
    fun micLimitFlow(): Flow<MsgContent?> = micLimit
    /** True while a request of the room is under way. */
    fun progressFlow(): Flow<Boolean?> = progress
    /** Who speaks on which seat, with each volume indication. */
    fun speaksFlow(): Flow<Array<SpeakState>?> = speaks
    /** The member's own seat after each room change (null = not on a seat). */
    fun bottomFlow(): Flow<Member?> = bottom
    /** A member entered or left the room (the room's member list changed). */
    fun memberRefreshFlow(): Flow<Any?> = memberRefresh
    /** Reminds to the room (TYPE_REMIND): tips with a countdown, a game starting. */
    fun remindFlow(): Flow<MsgContent?> = remind
    /** Gifts sent in the room (TYPE_FLY_GIFT, and TYPE_GAME_SEND_GIFT during a game). */
    fun giftFlow(): Flow<MsgContent?> = gift

    private var timerJob: Job? = null
    private var chatRoomId: String? = null

    private val rtc: IRtcService
        get() = RtcService.getInstance(AppContextHolder.getContext(), RtcVendor.AGORA.value)

    // ---- entering / leaving ----

    /** Enters room [liveId]; [source] = where the member came from, [enterType] for the reports. */
    fun enterRoom(liveId: Int, source: Int?, enterType: String?, roomType: Int?) {
        joinStatus.value = 1
        LiveRoomHelper.setJoiningRoom(true)
        progress.tryEmit(true)
        PartyRepository.enterRoom(liveId, source) { success, bean, reason ->
            progress.tryEmit(false)
            if (joinStatus.value != 1) {
                // Left while the answer was on its way: the server has the member in the room.
                LiveRoomHelper.setJoiningRoom(false)
                if (success) PartyRepository.leaveRoom(liveId) { _, _, _ -> }
                return@enterRoom
            }
            val room = bean?.live_room
            if (success && room != null) {
                onEntered(bean)
            } else {
                joinStatus.value = 0
                EnterRoomFailureAction(this, false, bean, reason, roomType, liveId, enterType,
                    null)()
            }
        }
    }

    private fun onEntered(bean: PartyLiveRoomBean) {
        LiveRoomHelper.setJoiningRoom(false)
        val room = bean.live_room ?: return
        isOwnerInRoom = ResManager.isOwner(room.owner_member)
        if (isOwnerInRoom) ownerSpeakStart = System.currentTimeMillis()
        applyRoom(bean)
        joinStatus.value = 2
        rtcToken = room.rtc_server?.access_token
        currentUid = room.rtc_server?.rtc_uid ?: 0
        joinChannel(rtcToken, currentUid)
        joinChatRoom(room.chat_room_id)
        startTimer()
        ResManager.report("enter_party_room", room.live_id?.toString(), mode = room.mode)
    }

    /** Reloads the room from the server ([callback] gets whether it worked). */
    fun refreshRoom(callback: (Boolean, PartyLiveRoomBean?) -> Unit = EmptyRoomCallback) {
        val liveId = roomInfo?.live_id ?: return
        PartyRepository.getRoomInfo(liveId) { success, bean, _ ->
            val room = bean?.live_room
            if (!success || room == null || !isOlder(room)) LiveRoomUpdateTask(success, this, bean)()
            if (success && room != null) applyRoom(bean)
            callback(success, bean)
        }
    }

    /** Leaves the room: the server, the voice channel and the chat room. */
    fun leaveRoom(callback: (Boolean) -> Unit = EmptyBoolCallbackD) {
        val liveId = roomInfo?.live_id
        if (liveId != null) {
            PartyRepository.leaveRoom(liveId) { success, _, _ -> callback(success) }
        } else {
            callback(false)
        }
        if ((joinStatus.value ?: 0) >= 2) {
            rtc.unRegisterEventHandler(rtcHandler)
            rtc.leaveChannel()
        }
        chatRoomId?.let {
            ImManager.removeTypedListener(MsgContent::class.java, chatListener)
            ImManager.leave(it)
        }
        chatRoomId = null
        GameState.setInGame(false)
        timerJob?.cancel()
        joinStatus.value = 0
        floatView.value = false
        roomInfo = null
        joinedRoom.value = null
    }

    /** Says [content] in the room; it comes back as a chat line through the chat room. */
    fun sendMessage(content: String, callback: (Boolean) -> Unit = EmptyBoolCallbackE) {
        val liveId = roomInfo?.live_id
        if (liveId == null || content.isBlank()) {
            callback(false)
            return
        }
        PartyRepository.sendMessage(liveId, content) { success, _, reason ->
            if (!success && !reason.isNullOrEmpty()) ToastUtils.show(reason)
            callback(success)
        }
    }

    // ---- seats ----

    /** The member's own seat, null when not on one. */
    fun selfSeat(): Member? {
        val self = SessionManager.getMemberId() ?: return null
        return roomInfo?.live_members?.firstOrNull { it.id == self || it.member_id == self }
    }

    /** Takes seat [micId]. */
    fun micUp(micId: Int, callback: (Boolean) -> Unit = EmptyBoolCallbackA) =
        seatRequest(callback) { PartyRepository.micUp(it, micId, onRoom(callback)) }

    /** Leaves the member's seat. */
    fun micDown(callback: (Boolean) -> Unit = EmptyBoolCallbackB) =
        seatRequest(callback) { PartyRepository.micDown(it, onRoom(callback)) }

    /** Opens or closes the member's mic on their seat. */
    fun switchMic(open: Boolean, callback: (Boolean) -> Unit = EmptyBoolCallbackC) =
        seatRequest(callback) { PartyRepository.setMicStatus(it, if (open) 1 else 0, onRoom(callback)) }

    private fun seatRequest(callback: (Boolean) -> Unit, request: (Int) -> Unit) {
        val liveId = roomInfo?.live_id
        if (liveId == null) {
            callback(false)
            return
        }
        progress.tryEmit(true)
        request(liveId)
    }

    private fun onRoom(callback: (Boolean) -> Unit): (Boolean, PartyLiveRoomBean?, String?) -> Unit =
        { success, bean, reason ->
            progress.tryEmit(false)
            if (success && bean?.live_room != null) {
                applyRoom(bean)
            } else if (!reason.isNullOrEmpty()) {
                ToastUtils.show(reason)
            }
            callback(success)
        }

    /** Takes [bean]'s room as the room's state: seats, voice role, listeners. */
    private fun applyRoom(bean: PartyLiveRoomBean?) {
        val room = bean?.live_room ?: return
        if (isOlder(room)) return
        roomInfo = room
        joinedRoom.value = room
        viewModelScope.launch(block = RoomInfoUploadEmitter(this, bean))
        bottom.tryEmit(selfSeat())
        syncVoiceRole()
    }

    /** A room state that came in a chat-room message. */
    private fun applyRoomMessage(room: PartyLiveRoomInfoBean?): Boolean {
        if (room == null || isOlder(room)) return false
        roomInfo = room
        joinedRoom.value = room
        bottom.tryEmit(selfSeat())
        syncVoiceRole()
        return true
    }

    /** A state of the room older than the one shown (an answer or message that came late). */
    private fun isOlder(room: PartyLiveRoomInfoBean): Boolean =
        room.live_id == roomInfo?.live_id && (room.version ?: 0) < (roomInfo?.version ?: 0)

    /** On a seat the member publishes (mic open or muted), otherwise only listens. */
    private fun syncVoiceRole() {
        if (joinStatus.value != 3) return
        val seat = selfSeat()
        if (seat != null) {
            rtc.updateClientRoleType(ClientRoleType.BROADCASTER)
            rtc.muteLocalAudioStream(seat.mic_status != 1)
        } else {
            rtc.muteLocalAudioStream(true)
            rtc.updateClientRoleType(ClientRoleType.AUDIENCE)
        }
    }

    /** Applies a member's new profile to the seat they hold in [info] (if any). */
    fun updateMemberInfo(info: PartyLiveRoomInfoBean?, member: Member, type: Int) {
        val seats = info?.live_members ?: return
        val index = seats.indexOfFirst { it.id == member.id }
        if (index < 0) return
        val seated = seats[index]
        member.mic_id = seated.mic_id
        if (member.mic_status == null) member.mic_status = seated.mic_status
        seats[index] = member
        userInfoChange.tryEmit(member to type)
    }

    // ---- voice channel ----

    /** Joins the room's voice channel with [token] as [uid]. */
    fun joinChannel(token: String?, uid: Int) {
        val channel = roomInfo?.rtc_server?.channel_id ?: return
        val onSeat = selfSeat() != null
        rtc.registerEventHandler(rtcHandler)
        rtc.setUid(uid.toString())
        rtc.joinPartyRoom(
            channel, token ?: "",
            if (onSeat) ClientRoleType.BROADCASTER else ClientRoleType.AUDIENCE,
            onSeat, false, VideoEncoderConfig()
        )
    }

    private val rtcHandler = object : RtcEventHandler {
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            DelayedRunner.runOnMain {
                JoinChannelSuccessHandler(this@LiveBaseViewModel)()
                syncVoiceRole()
            }
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            viewModelScope.launch(block = UserJoinedEmitter(this@LiveBaseViewModel))
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            viewModelScope.launch(block = UserOfflineEmitter(this@LiveBaseViewModel))
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            // 4 = reconnecting, 5 = failed
            if (state >= 4) viewModelScope.launch(block = ConnectionStateEmitter(this@LiveBaseViewModel))
        }

        override fun onRequestToken() {
            DelayedRunner.runOnMain(RtcStateRefresher(this@LiveBaseViewModel))
        }

        override fun onAudioVolumeIndication(speakers: Array<AudioVolumeInfo>?, totalVolume: Int) {
            val volumes = speakers?.map { VolumeInfo(it.uid, it.volume) }?.toTypedArray()
            DelayedRunner.runOnMain {
                SpeakingVolumeUpdater(this@LiveBaseViewModel, volumes)()
                volumes?.let { speaks.tryEmit(speakStates(it)) }
            }
        }
    }

    /** Each seat's speaking state; a seat's voice uid is its member id (uid 0 = the member). */
    private fun speakStates(volumes: Array<VolumeInfo>): Array<SpeakState> {
        val self = SessionManager.getMemberId()
        return (roomInfo?.live_members ?: emptyList<Member>()).map { member ->
            val uid = if (member.id == self) 0 else member.id?.toIntOrNull()
            val volume = volumes.firstOrNull { it.uid() == uid }?.volume() ?: 0
            SpeakState(member.mic_id, member.mic_status == 1 && volume > SPEAK_VOLUME)
        }.toTypedArray()
    }

    // ---- chat room ----

    private val chatListener = object : TypedEventListener<MsgContent> {
        override fun onEvent(messages: List<IMMsg<MsgContent?>>) {
            messages.forEach { message -> message.customMsg?.let { onRoomMessage(it) } }
        }
    }

    private fun joinChatRoom(roomId: String?) {
        if (roomId.isNullOrEmpty()) return
        chatRoomId = roomId
        ImManager.addTypedListener(MsgContent::class.java, chatListener)
        ImManager.join(roomId, object : ResultCallback<ChatRoomInfo> {
            override fun onSuccess(result: ChatRoomInfo) {
                Logger.i(TAG, "joinChatRoom :: joined $roomId")
            }

            override fun onError() {
                Logger.w(TAG, "joinChatRoom :: failed $roomId")
            }
        })
    }

    /** Sorts a chat-room message of this room into its flow. */
    fun onRoomMessage(msg: MsgContent) {
        if (msg.live_id != null && msg.live_id != roomInfo?.live_id) return
        when (msg.meta_type) {
            MsgContent.TYPE_TEXT -> viewModelScope.launch(block = RoomMessageEmitter(this, msg))
            MsgContent.TYPE_NOTICE -> viewModelScope.launch(block = LiveMessageEmitter(this, msg))
            MsgContent.TYPE_LEAVE -> {
                viewModelScope.launch(block = EventMessageEmitter(this, msg))
                memberRefresh.tryEmit(msg.member)
            }
            MsgContent.TYPE_ENTER -> {
                viewModelScope.launch { PartyEventCoroutine(this@LiveBaseViewModel, msg).run() }
                memberRefresh.tryEmit(msg.member)
            }
            MsgContent.TYPE_ROOM_INFO -> if (applyRoomMessage(msg.live_room)) {
                viewModelScope.launch {
                    PartyMessageCoroutine(this@LiveBaseViewModel, msg).run()
                    LiveRoomInfoCoroutine(this@LiveBaseViewModel, msg).run()
                }
            }
            MsgContent.TYPE_MEMBER_INFO -> msg.member?.let { memberInfo.tryEmit(it to 0) }
            MsgContent.TYPE_WISH -> viewModelScope.launch {
                WishInfoCoroutine(this@LiveBaseViewModel, msg).run()
                LiveWishMessageCoroutine(this@LiveBaseViewModel, msg).run()
            }
            MsgContent.TYPE_GAME -> {
                GameState.setInGame(msg.game_info != null)
                viewModelScope.launch { GameInfoCoroutine(this@LiveBaseViewModel, msg).run() }
            }
            MsgContent.TYPE_REMIND -> remind.tryEmit(msg)
            MsgContent.TYPE_GAME_BET -> gameBet.tryEmit(msg)
            MsgContent.TYPE_GAME_FUSE -> gameFuse.tryEmit(msg)
            MsgContent.TYPE_REWARD -> reward.tryEmit(msg)
            MsgContent.TYPE_MIC_LIMIT -> micLimit.tryEmit(msg)
            MsgContent.TYPE_FLY_GIFT, MsgContent.TYPE_GAME_SEND_GIFT -> gift.tryEmit(msg)
            else -> viewModelScope.launch { CustomMessageCoroutine(this@LiveBaseViewModel, msg).run() }
        }
    }

    private fun startTimer() {
        timerJob?.cancel()
        val start = System.currentTimeMillis()
        timerJob = viewModelScope.launch {
            while (isActive) {
                delay(1000)
                TimerTickCoroutine(this@LiveBaseViewModel, (System.currentTimeMillis() - start) / 1000).run()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        timerJob?.cancel()
    }
}
