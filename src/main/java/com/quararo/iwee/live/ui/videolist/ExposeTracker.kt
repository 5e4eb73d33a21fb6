/*
 * Builds and sends the live_card_expose tracking event for one video list item, taking the
 * viewer's CoinCount as its argument. The card surplus is added only when a count is supplied. The
 * remaining fields describe the target user, the page, and the relationship to the current session
 * member. If no TrackService is registered, the event is dropped without error.
 */
package com.quararo.iwee.live.ui.videolist

import tracking.TrackEvent
import com.core.common.bean.member.CoinCount
import com.core.common.utils.RelationshipUtils
import com.quararo.iwee.live.data.VideoListItem
import service.ServiceLocator
import session.SessionManager
import t3.StringUtils
import tracking.TrackService

class ExposeTracker(
    private val item: VideoListItem
) : (CoinCount?) -> Unit {
    override fun invoke(count: CoinCount?) {
        val event = TrackEvent("live_card_expose")
        if (count != null) {
            // An empty video_card_count is sent as "0", so the field is never blank.
            event.putString(
                "exp_card_surplus",
                if (StringUtils.isEmpty(count.video_card_count)) "0" else count.video_card_count
            )
        }
        event.putString("target_member_id", item.member_id)
        // A null age or price is sent as 0.
        event.putInt("target_user_age", item.age ?: 0)
        event.putString("target_user_country", item.nation)
        event.putString("target_user_language", item.system_language)
        event.putInt("target_user_charge", item.price ?: 0)
        event.putBoolean("target_exp_card_usable", item.free == 1)
        event.putString(
            "target_user_status",
            when (item.status) {
                1 -> "online"
                4 -> "busy"
                else -> "offline"
            }
        )
        event.putString("target_user_id", item.member_uid)
        event.putString("\$title", "video_list_page")
        event.putString("title_cn", "视频列表页")
        event.putString(
            "relationship_id",
            RelationshipUtils.getRelationshipId(item.member_uid, SessionManager.getInstance().getCurrentMember().id)
        )
        event.putString("mode", "default_mode")
        ServiceLocator.get(TrackService::class.java)?.track(event)
    }
}
