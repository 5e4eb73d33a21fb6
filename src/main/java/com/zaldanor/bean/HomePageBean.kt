package com.zaldanor.bean

import com.core.common.bean.BaseBean

/**
 * The home page settings: whether to remind the member to post a moment, the match introduction's
 * invite duration (seconds) and the background image of call pushes.
 */
data class HomePageBean(
    var send_moment_remind: Boolean? = null,
    var match_introduction: MatchIntroduction? = null,
    var push_bg_url: String? = null
) : BaseBean() {

    data class MatchIntroduction(
        var time_of_duration: Int? = null
    ) : BaseBean()
}
