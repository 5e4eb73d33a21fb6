package com.zaldanor.partyroom.party

// Forwards the room view model's bottom flow to the fragment's collector.
internal suspend fun PartyLiveFragment.`collectBottomFlow`() {
    // Without a view model or a bottom flow, this returns at once and collects nothing.
    val roomViewModel = this.roomViewModel ?: return
    val bottomFlow = roomViewModel.bottomFlow() ?: return
    bottomFlow.collect(BottomFlowCollector(this))
}
