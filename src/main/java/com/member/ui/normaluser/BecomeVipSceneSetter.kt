/*
 * Route builder callback that fills the page name and Chinese title for the VIP scene route set by
 * headerContainer.
 */
package com.member.ui.normaluser

import route.RouteBuilder

object BecomeVipSceneSetter : (RouteBuilder) -> Unit {

    override fun invoke(builder: RouteBuilder) {
        builder.apply {
            param("title", "my_page")
            param("titleCn", "我的")
        }
    }
}
