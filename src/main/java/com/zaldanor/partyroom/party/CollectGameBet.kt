/*
 * Collects game bet messages through GameBetCollector, or returns at once when roomViewModel is
 * null.
 */
package com.zaldanor.partyroom.party

suspend fun PartyLiveFragment.collectGameBet() {
    roomViewModel?.gameBetMsg()?.collect(GameBetCollector(this))
}
