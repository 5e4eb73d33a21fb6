/*
 * Appends each emitted game to gameFuseList, skipping null emissions and emissions without a game.
 */
package com.zaldanor.partyroom.cp

internal suspend fun CpLiveFragment.gameFlowCollector() {
    val flow = roomViewModel?.gameFlow() ?: return
    flow.collect {
        if (it == null) return@collect
        val game = it.game ?: return@collect
        gameFuseList.add(game)
    }
}
