/*
 * Fills a RouteBuilder with the room host's id as targetId, the given title and titleCn, and the
 * room's live id. When the fragment has no room, both targetId and liveId are put as null.
 */
package com.quararo.iwee.live.ui.live

import route.RouteBuilder
import roomext.RoomMemberHelper

internal class NavigateConfigurer(
    private val fragment: LiveFragment,
    private val title: String?,
    private val titleCn: String?
) : (RouteBuilder) -> Unit {

    override fun invoke(navigate: RouteBuilder) {
        val owner = fragment.videoRoom?.let(RoomMemberHelper::findHost)
        navigate.put("targetId", owner?.id)
        navigate.put("title", title)
        navigate.put("titleCn", titleCn)
        navigate.put("liveId", fragment.videoRoom?.live_id)
    }
}
