/*
 * Collects room info messages through RoomNameCollector, or returns at once when roomViewModel is
 * null.
 */
package com.zaldanor.partyroom.party

suspend fun PartyLiveFragment.collectRoomInfo() {
    roomViewModel?.roomInfoMsg()?.collect(RoomNameCollector(this))
}
