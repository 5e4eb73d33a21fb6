package com.quararo.common.data.event

/** The match state changed. */
class MatchStateEvent(val state: State) {
    enum class State {
        MATCH_STATE_STOP,
    }
}
