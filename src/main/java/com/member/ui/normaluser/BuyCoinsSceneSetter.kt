/*
 * Route builder callback that supplies the page name and Chinese title for the buy-coins scene
 * route.
 */
package com.member.ui.normaluser

import route.RouteBuilder

object BuyCoinsSceneSetter : (RouteBuilder) -> Unit {

    override fun invoke(builder: RouteBuilder) {
        builder.apply {
            param("title", "my_page")
            param("titleCn", "我的")
        }
    }
}
