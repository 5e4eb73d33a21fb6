package com.zaldanor.partyroom

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.live.viewmodel.LiveBaseViewModel
import com.core.common.event.PartyLiveAcceptCloseEvent
import com.zaldanor.partyroom.cp.CpLiveFragment
import com.zaldanor.partyroom.party.PartyLiveFragment
import eventbus.EventBus
import logging.Logger
import navigation.NavigationHost
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import router.RouteParams

/**
 * The member's party room visit: at most one room at a time, whose view model outlives its page
 * (closing the page to the floating view keeps the member in the room, see PartyRoomState).
 * Entering another room leaves the current one first.
 */
object PartyRoomManager {
    private const val TAG = "PartyRoomManager"

    const val MODE_PARTY = 0
    const val MODE_CP = 1

    private var store: ViewModelStore? = null
    private var enteringLiveId: Int? = null
    private var roomMode: Int = MODE_PARTY

    /** The room the member is in or entering; null when in none. */
    var current: LiveBaseViewModel? = null
        private set

    /**
     * Route "/partyRoom/live" (live_id, room_id, room_mode, source, page): the page of room
     * live_id - the visit's page again when the member is in that room, otherwise a new visit.
     */
    fun open(params: RouteParams): Any? {
        val liveId = intParam(params, "live_id") ?: return null
        val vm = current
        if (vm != null && (vm.roomInfo?.live_id ?: enteringLiveId) == liveId) {
            if (isPageShown()) return null
            vm.existingRoomInfo().value = vm.roomInfo
            vm.showFloatView().value = false
            vm.refreshRoom()
            return page(roomMode)
        }
        if (vm != null) leave()
        roomMode = if (intParam(params, "room_mode") == MODE_CP) MODE_CP else MODE_PARTY
        val created = create()
        enteringLiveId = liveId
        created.enterRoom(liveId, intParam(params, "source"), params.getParam("page") as? String, roomMode)
        return page(roomMode)
    }

    /** Closes the room page and keeps the member in the room (the floating view shows it). */
    fun minimize() {
        current?.showFloatView()?.value = true
    }

    /** Route "/partyRoom/leave" and the room page's leave button: ends the visit. */
    fun leave(): Any? {
        val vm = current ?: return null
        Logger.i(TAG, "leave :: ${vm.roomInfo?.live_id}")
        vm.leaveRoom()
        release()
        return null
    }

    /** A video call starts (RoomEnterHandler, member page): the party room closes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAcceptClose(event: PartyLiveAcceptCloseEvent) {
        Logger.i(TAG, "onAcceptClose :: type = ${event.type}")
        leave()
    }

    private fun create(): LiveBaseViewModel {
        val owner = ViewModelStore()
        val vm = ViewModelProvider(owner, ViewModelProvider.NewInstanceFactory())[LiveBaseViewModel::class.java]
        store = owner
        current = vm
        vm.showFloatView().observeForever { syncFloating(vm) }
        vm.joinedRoomInfo().observeForever { syncFloating(vm) }
        vm.roomError().observeForever { error ->
            // Entering failed: there is no visit to keep.
            if (error == 1 && vm === current) release()
        }
        EventBus.register(this)
        return vm
    }

    private fun release() {
        EventBus.unregister(this)
        enteringLiveId = null
        current = null
        PartyRoomState.setFloatingRoom(null)
        store?.clear()
        store = null
    }

    private fun syncFloating(vm: LiveBaseViewModel) {
        if (vm !== current) return
        PartyRoomState.setFloatingRoom(if (vm.showFloatView().value == true) vm.roomInfo else null)
    }

    private fun page(mode: Int): Fragment = if (mode == MODE_CP) CpLiveFragment() else PartyLiveFragment()

    private fun isPageShown(): Boolean =
        NavigationHost.hasFragment(PartyLiveFragment::class.java.name) || NavigationHost.hasFragment(CpLiveFragment::class.java.name)

    private fun intParam(params: RouteParams, key: String): Int? = when (val value = params.getParam(key)) {
        is Number -> value.toInt()
        is String -> value.toIntOrNull()
        else -> null
    }
}
