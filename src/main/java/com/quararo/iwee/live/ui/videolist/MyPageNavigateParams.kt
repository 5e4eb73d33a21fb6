/*
 * Route callback that adds the my page title, in English and Chinese, to a navigation request.
 */
package com.quararo.iwee.live.ui.videolist

import route.RouteBuilder as RouteRequest

object MyPageNavigateParams : (RouteRequest) -> Unit {
    override fun invoke(navigate: RouteRequest) {
        navigate.withParam("title", "my_page")
        navigate.withParam("titleCn", "我的")
    }
}
