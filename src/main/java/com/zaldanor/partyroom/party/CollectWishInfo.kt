/*
 * Collects wish info through OwnerWishCollector, or returns at once when roomViewModel is null.
 */
package com.zaldanor.partyroom.party

suspend fun PartyLiveFragment.collectWishInfo() {
    roomViewModel?.wishInfo()?.collect(OwnerWishCollector(this))
}
