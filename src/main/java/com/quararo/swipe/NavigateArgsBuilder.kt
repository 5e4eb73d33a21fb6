/*
 * Fills a route builder with payment arguments. It passes the member's id as targetId, the VIDEO
 * scene and LIVE_HATCH refer scene values, and the fragment's getName and getCnTitle results as
 * title and titleCn.
 */
package com.quararo.swipe

import com.core.common.bean.member.Member
import route.RouteBuilder as NavigationBuilder
import pay.PayReferScene as ReferScene
import pay.PayScene as Scene

internal class NavigateArgsBuilder(
    private val member: Member,
    private val fragment: TabFemaleFragment
) : (NavigationBuilder) -> Unit {
    override fun invoke(navigate: NavigationBuilder) {
        navigate.withParam("targetId", member.id)
        navigate.withParam("scene", Scene.VIDEO.value)
        navigate.withParam("referScene", ReferScene.LIVE_HATCH.value)
        navigate.withParam("title", fragment.getName())
        navigate.withParam("titleCn", fragment.getCnTitle())
    }
}
