/*
 * Handles a route request to open a live video room: it reads the room, trace id and display flags
 * from the route, runs a chain of gate checks, and then shows the live screen. Each rejection
 * logs, tracks an "enter_room_error" event and, for some reasons, also reports a failure to the
 * repository. The only shared state is lastEnterTime, which is set after a successful permission
 * callback and throttles the next entry. Navigation happens inside that callback, so the return
 * value does not signal success: false comes only from the time limit, and every other path
 * returns null.
 */
package app.liveroom

import com.core.common.bean.live.VideoRoom
import com.core.common.event.EventDismissDialog
import com.core.common.event.PartyLiveAcceptCloseEvent
import com.core.common.utils.AppContextHolder
import com.quararo.iwee.live.ui.live.LiveFragment
import com.garsavo.event.EventEnterRoomMsg
import session.SessionManager
import eq.EnteredLiveRooms
import navigation.NavigationHost
import router.RouteParams
import logging.Logger
import eventbus.EventBus
import call.CallManager
import app.live.api.LiveRepository
import roomext.RoomMemberHelper as MemberLookup
import ac.LiveRoomController
import ao.EnterConfig
import ao.EnterNavigator

/**
 * Enter room handler
 */
object RoomEnterHandler {
    private val logTag = RoomEnterHandler::class.java.simpleName

    /**
     * Epoch millis of the last entry that reached navigation. It starts at zero, so the first
     * attempt always passes the two-second throttle.
     */
    private var lastEnterTime: Long = 0

    fun enterRoom(route: RouteParams): Any? {
        // Each param is cast with as?, so a missing or wrongly typed value becomes null rather
        // than throwing; ignoreTime falls back to false.
        val videoRoom = route.getParam("videoroom") as? VideoRoom
        val traceId = route.getParam("traceId") as? String
        val liveCamVideoId = route.getParam("liveCamVideoId") as? String
        val backHallActivity = route.getParam("showWaiting") as? Boolean
        val ignoreTimeLimit = route.getParam("ignoreTime") as? Boolean ?: false
        // May be null. Its second and third values drive the background rule and the permission
        // outcome, and all three are passed to the fragment.
        val config = LiveRoomController.policy()
        // Continues only for a present room whose live id EnteredLiveRooms reports as waiting;
        // anything else falls to the final else branch.
        if (videoRoom != null && EnteredLiveRooms.isWaiting(videoRoom.live_id)) {
            val selfMember = MemberLookup.findMember(videoRoom, SessionManager.getMember().id)
            if (selfMember == null) {
                Logger.e(logTag, "enter_room_error :: not_in_videoRoom")
                val extraMap = HashMap<String, String>()
                // Numbering starts at 1, so two members produce keys member1 and member2, each
                // holding a live_members key.
                var index = 1
                videoRoom.live_members?.forEach {
                    extraMap["member$index"] = it.key
                    index++
                }
                CallManager.trackEvent("enter_room_error", videoRoom.live_id, null, extras = extraMap, errorCode = "not_in_room")
                LiveRepository.reportFailure(
                    0,
                    videoRoom.come_from,
                    MemberLookup.findHost(videoRoom)?.id,
                    traceId,
                    videoRoom.live_id,
                    "not_in_room"
                )
                return null
            }
            // A party or cp screen does not block entry: the code only tracks the event, posts the
            // close event and carries on.
            if (NavigationHost.isOnScreen("com.zaldanor.partyroom.party.PartyLiveFragment") || NavigationHost.isOnScreen("com.zaldanor.partyroom.cp.CpLiveFragment")) {
                CallManager.trackEvent("enter_room_error", videoRoom.live_id, MemberLookup.findHost(videoRoom)?.member_id, errorCode = "in_party")
                EventBus.post(PartyLiveAcceptCloseEvent(7))
            }
            // Being on LiveFragment always rejects the entry, but a failure is reported only when
            // the target room differs from CallManager's current room.
            if (NavigationHost.isOnScreen("com.quararo.iwee.live.ui.live.LiveFragment")) {
                CallManager.trackEvent("enter_room_error", videoRoom.live_id, MemberLookup.findHost(videoRoom)?.member_id, errorCode = "in_live")
                if (videoRoom.live_id != CallManager.currentRoomId()) {
                    LiveRepository.reportFailure(
                        0,
                        videoRoom.come_from,
                        MemberLookup.findHost(videoRoom)?.id,
                        traceId,
                        videoRoom.live_id,
                        "in_live"
                    )
                }
                return null
            }
            // For example, a last entry at 10,000 ms and a current time of 11,500 ms give a gap of
            // 1,500, which is under 2,000, so this returns false. The ignoreTime param skips this
            // check.
            if (!ignoreTimeLimit && System.currentTimeMillis() - lastEnterTime < 2000) {
                Logger.e(logTag, "enter_room_error :: time_limit")
                CallManager.trackEvent("enter_room_error", videoRoom.live_id, MemberLookup.findHost(videoRoom)?.member_id, errorCode = "live_time_limit")
                return false
            }
            // While in background, only some enter modes are still allowed through
            var ignoreBack = false
            // ignoreBack can become true only in the background with a non-null config whose third
            // value is 0, and then only for modes 0, 1, 8, 11 or 16.
            if (!AppContextHolder.isForeground() && config != null && config.third == 0) {
                ignoreBack = when (config.second) {
                    0, 1, 8, 11, 16 -> {
                        true
                    }

                    else -> {
                        false
                    }
                }
            }
            if (ignoreBack) {
                CallManager.trackEvent("enter_room_error", videoRoom.live_id, MemberLookup.findHost(videoRoom)?.member_id, errorCode = "ignore_back")
            }
            // In the background without an allowed mode, entry is reported as a failure and
            // nothing is shown; the method still returns null.
            if (!AppContextHolder.isForeground() && !ignoreBack) {
                Logger.e(logTag, "enter_room_error :: background")
                CallManager.trackEvent("enter_room_error", videoRoom.live_id, MemberLookup.findHost(videoRoom)?.member_id, errorCode = "background")
                LiveRepository.reportFailure(
                    0,
                    videoRoom.come_from,
                    MemberLookup.findHost(videoRoom)?.id,
                    traceId,
                    videoRoom.live_id,
                    "background"
                )
            } else {
                EnterNavigator.checkPermission(
                    LiveRoomController.fragmentManager(), EnterConfig.current(), config?.second
                ) { value: Boolean, s: Any? ->
                    if (!value && config?.third != 0) {
                        Logger.e(logTag, "enter_room_error :: no_permission")
                        CallManager.trackEvent("enter_room_error", videoRoom.live_id, MemberLookup.findHost(videoRoom)?.member_id, errorCode = "no_permission")
                        LiveRepository.reportFailure(
                            0,
                            videoRoom.come_from,
                            MemberLookup.findHost(videoRoom)?.id,
                            traceId,
                            videoRoom.live_id,
                            "no_permission"
                        )
                        return@checkPermission
                    }
                    // has_permission.
                    EventBus.post(EventDismissDialog())
                    // Open dialogs are cleared before navigation so none stays above the new live
                    // screen.
                    LiveRoomController.dismissAll()
                    EventBus.post(EventEnterRoomMsg(null, false))
                    //postEnter
                    CallManager.setEnterSucceeded(true)
                    // The room is marked entered and the time is stamped before navigating, so a
                    // repeated request fails the isWaiting or throttle checks.
                    EnteredLiveRooms.markEntered(videoRoom.live_id)
                    lastEnterTime = System.currentTimeMillis()
                    CallManager.trackEvent("enter_room_normal", videoRoom.live_id, MemberLookup.findHost(videoRoom)?.member_id)
                    LiveRoomController.navigate {
                        show(
                            LiveFragment.newInstance(
                                config?.first,
                                config?.second,
                                config?.third,
                                videoRoom,
                                videoRoom.room_id,
                                traceId = traceId,
                                liveCamVideoId = liveCamVideoId,
                                showWaiting = backHallActivity
                            )
                        )
                        // The live screen is shown without a transition animation.
                        setAnimated(false)
                    }
                }
            }
        } else {
            // Reached when the room is null or its live id is not in the waiting state.
            Logger
                .e(logTag, "enter_room_error :: videoRoom_null or liveId_repeat")
            CallManager.trackEvent("enter_room_error", videoRoom?.live_id, MemberLookup.findHost(videoRoom)?.member_id, errorCode = "null_or_repeat")
        }
        // Also reached right after the permission check is started, before its callback decides
        // the outcome.
        return null
    }
}
