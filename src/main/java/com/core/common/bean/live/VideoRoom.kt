package com.core.common.bean.live

import com.core.common.bean.BaseBean
import com.core.common.bean.member.Member

/**
 * 1v1 视频房间信息. live_members is keyed by member id; error holds the failure text when a room
 * request fails.
 */
data class VideoRoom(
    var live_id: String? = null,
    var room_id: String? = null,
    var channel_id: String? = null,
    var status: Int? = null,
    var come_from: Int? = null,
    var anchor_live: Int? = null,
    var join_directly: Int? = null,
    var video_cost: Int? = null,
    var original_video_cost: Int? = null,
    var video_income: Int? = null,
    var free_duration: Int? = null,
    var delay_cost_remind: Int? = null,
    var download_video_duration: Int? = null,
    var member: Member? = null,
    var live_members: LinkedHashMap<String, Member>? = null,
    var error: String? = null
) : BaseBean()
