/*
 * Starting a match first sets the matching flag through the router, then asks the server for a
 * match and loads anchor avatars for the view. A failed match request routes to stop, which clears
 * the flag and tells the pages.
 */
package com.quararo.iwee.live.ui.match

import app.live.api.LiveRepository
import com.quararo.common.data.bean.AvatarListItem
import contract.VideoListPresenter
import contract.VideoListView
import logging.Logger
import router.Router

/** Starts and cancels random matching for the video list page. */
class MatchPresenter(private val view: VideoListView) : VideoListPresenter {

    override fun startMatch() {
        Router.call("/live/match_service/start")
        LiveRepository.requestMatch { success, code, _ ->
            Logger.i("MatchPresenter", "startMatch :: success = $success, code = $code")
            // Only a failed request undoes the flag set above; a successful one leaves matching
            // on.
            if (!success) Router.call("/live/match_service/stop")
        }
        LiveRepository.getAvatarList { success, bean ->
            if (success) view.getAnchorAvatars(ArrayList<AvatarListItem>(bean?.member_list.orEmpty()))
        }
    }

    override fun cancelMatch() {
        Router.call("/live/match_service/stop")
    }
}
