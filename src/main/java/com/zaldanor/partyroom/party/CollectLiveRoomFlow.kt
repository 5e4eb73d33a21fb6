/*
 * Collects the live room flow through LiveRoomCollector, or returns at once when roomViewModel is
 * null.
 */
package com.zaldanor.partyroom.party

suspend fun PartyLiveFragment.collectLiveRoomFlow() {
    roomViewModel?.liveRoomFlow()?.collect(LiveRoomCollector(this))
}
