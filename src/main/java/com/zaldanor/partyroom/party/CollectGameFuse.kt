/*
 * Collects game fuse messages through GameFuseCollector, or returns at once when roomViewModel is
 * null.
 */
package com.zaldanor.partyroom.party

suspend fun PartyLiveFragment.collectGameFuse() {
    roomViewModel?.gameFuseMsg()?.collect(GameFuseCollector(this))
}
