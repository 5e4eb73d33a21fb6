/*
 * Starts matching by flagging the match state, telling the presenter to start, then starting the
 * duration.
 */
package com.quararo.iwee.live.ui.videolist

class MatchStartAction(private val fragment: VideoListFragment) : () -> Unit {
    override fun invoke() {
        fragment.updateMatch(true)
        fragment.presenter.startMatch()
        fragment.startDuration()
    }
}
