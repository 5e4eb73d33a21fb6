/*
 * Collects award-gift ticks through FirstAwardGiftCollector, suspending until the flow ends, or
 * returning at once when roomViewModel is null.
 */
package com.zaldanor.partyroom.party

suspend fun PartyLiveFragment.collectAwardGiftTick() {
    roomViewModel?.awardGiftTick()?.collect(FirstAwardGiftCollector(this))
}
