/*
 * Route callback that adds the 1v1 match page title, in English and Chinese, to a navigation
 * request.
 */
package com.quararo.iwee.live.ui.videolist

import route.RouteBuilder as RouteRequest

object MatchPageNavigateParams : (RouteRequest) -> Unit {
    override fun invoke(navigate: RouteRequest) {
        navigate.withParam("title", "1v1_match_page")
        navigate.withParam("titleCn", "1v1匹配页")
    }
}
