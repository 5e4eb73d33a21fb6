/*
 * Ignores both the success flag and the room bean, so invoking it does nothing.
 */
package app.live.viewmodel

import com.zaldanor.partyroom.data.bean.PartyLiveRoomBean

object EmptyRoomCallback : (Boolean, PartyLiveRoomBean?) -> Unit {
    override fun invoke(p1: Boolean, p2: PartyLiveRoomBean?) {
    }
}
