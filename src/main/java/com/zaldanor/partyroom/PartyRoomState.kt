package com.zaldanor.partyroom

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zaldanor.partyroom.data.bean.PartyLiveRoomInfoBean
import com.zaldanor.partyroom.data.msg.MsgContent

/**
 * What the views above every page (MainActivity's floating room view and room enter banner) show
 * of the party room: the room while its page is closed, and the members entering it. Set on the
 * main thread by the room (PartyRoomManager, PartyLiveFragment).
 */
object PartyRoomState {

    private val floating = MutableLiveData<PartyLiveRoomInfoBean?>(null)
    private val enters = MutableLiveData<MsgContent?>(null)

    /** The room the member is still in while its page is closed; null otherwise. */
    val floatingRoom: LiveData<PartyLiveRoomInfoBean?> get() = floating

    /** The last member that entered the room the member looks at. */
    val enterBanner: LiveData<MsgContent?> get() = enters

    fun setFloatingRoom(room: PartyLiveRoomInfoBean?) {
        floating.value = room
    }

    fun showEnter(msg: MsgContent) {
        enters.value = msg
    }
}
