package chat

import com.core.im.common.bean.IMMsg
import com.garsavo.bean.IMCustomMsg
import com.garsavo.event.EventBanned
import com.garsavo.event.EventEmptyBroadcast
import com.garsavo.event.EventIllegalBehavior
import com.garsavo.event.EventNoCoin
import com.garsavo.event.EventRoomHangUp
import com.garsavo.event.EventRoomMessage
import com.garsavo.event.EventRoomPreempt
import com.garsavo.event.EventVideoPopTop
import com.garsavo.event.SendGiftEvent
import com.member.ui.dialog.UpgradeLevelDialog
import com.member.ui.dialog.VideoFullScreenDialog
import com.quararo.common.ui.dialog.UserTaskDoneDialog
import eventbus.EventBus
import imevent.TypedEventListener
import logging.Logger
import navigation.NavigationHost

/**
 * The one dispatcher of the custom IM messages the backend pushes (the IM login registers it with
 * RongCloud and the ZY IM): the message's msgType names its kind, and each kind goes to the event
 * or dialog that takes it. Both IMs carry each message, so a repeat (same timestamp) is dropped.
 */
object ImCustomMsgDispatcher : TypedEventListener<IMCustomMsg> {
    private const val TAG = "ImCustomMsgDispatcher"

    /** A host's super-call invite at the top of the screen (love_invite_member, msg_content.pop_id/source). */
    const val VIDEO_POP = "video_pop"
    /** The same invite full screen. */
    const val VIDEO_POP_FULL = "video_pop_full"
    /** A level-up (msg_content: title, new_level, avatar_frame, enter_bar). */
    const val LEVEL_UP = "level_up"
    /** A task done (msg_content: task_type, task_name, award_*, button_text). */
    const val TASK_DONE = "task_done"
    /** A call's balance runs low (live_id, count_down, discount_desc). */
    const val NO_COIN = "no_coin"
    /** A call was hung up (live_id, end_reason, content_tips, msg_content.landing_page). */
    const val HANG_UP = "hang_up"
    const val PREEMPT = "preempt"
    const val BANNED = "banned"
    const val ILLEGAL_BEHAVIOR = "illegal_behavior"
    const val EMPTY_BROADCAST = "empty_broadcast"
    const val ROOM_MESSAGE = "room_message"
    /** A gift sent in the call (msg_content: member, target, gift). */
    const val GIFT = "gift"

    private val seen = LinkedHashSet<Long>()

    override fun onEvent(messages: List<IMMsg<IMCustomMsg?>>) {
        messages.mapNotNull { it.customMsg }.forEach { dispatch(it) }
    }

    private fun dispatch(msg: IMCustomMsg) {
        val kind = msg.msgType ?: return
        msg.timestamp?.let { if (!seen.add(it)) return }
        if (seen.size > 100) seen.remove(seen.first())
        Logger.i(TAG, "dispatch :: $kind")
        when (kind) {
            VIDEO_POP -> EventBus.post(EventVideoPopTop(msg, kind, kind, 0))
            VIDEO_POP_FULL -> NavigationHost.show(VideoFullScreenDialog.newInstance(msg, kind, kind, 0) {})
            LEVEL_UP -> NavigationHost.show(UpgradeLevelDialog.newInstance(msg.msg_content))
            TASK_DONE -> NavigationHost.show(UserTaskDoneDialog.newInstance(kind, kind, msg.msg_content) {})
            NO_COIN -> EventBus.post(EventNoCoin(msg))
            HANG_UP -> EventBus.post(EventRoomHangUp(msg))
            PREEMPT -> EventBus.post(EventRoomPreempt(msg))
            BANNED -> EventBus.post(EventBanned(msg))
            ILLEGAL_BEHAVIOR -> EventBus.post(EventIllegalBehavior(msg))
            EMPTY_BROADCAST -> EventBus.post(EventEmptyBroadcast(msg))
            ROOM_MESSAGE -> EventBus.post(EventRoomMessage(msg))
            GIFT -> EventBus.post(SendGiftEvent(msg.msg_content))
            else -> Logger.w(TAG, "dispatch :: unknown kind $kind")
        }
    }
}
