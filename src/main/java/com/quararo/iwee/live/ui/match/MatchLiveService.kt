package com.quararo.iwee.live.ui.match

import com.quararo.common.data.event.MatchStateEvent
import eventbus.EventBus
import logging.Logger

/**
 * Whether this member is in random matching ("/live/match_service/start|stop|pause"), and the
 * invite type matched calls carry.
 */
object MatchLiveService {
    private const val TAG = "MatchLiveService"

    /** Random match ("random_match"). */
    const val COME_FROM_RANDOM_MATCH = 2

    private var comeFrom = COME_FROM_RANDOM_MATCH
    private var matching = false

    fun currentComeFrom(): Int = comeFrom

    fun isMatching(): Boolean = matching

    fun start(comeFrom: Int = COME_FROM_RANDOM_MATCH) {
        Logger.i(TAG, "start :: comeFrom = $comeFrom")
        this.comeFrom = comeFrom
        matching = true
    }

    /** Matching stops for good; pages showing it are told. */
    fun stop() {
        Logger.i(TAG, "stop ::")
        val was = matching
        matching = false
        if (was) EventBus.post(MatchStateEvent(MatchStateEvent.State.MATCH_STATE_STOP))
    }

    /** Matching is held (a call is starting) without telling the pages. */
    fun pause() {
        Logger.i(TAG, "pause ::")
        matching = false
    }
}
