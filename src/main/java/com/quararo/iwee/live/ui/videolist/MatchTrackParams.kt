/*
 * Fills a tracking map that describes a match_live result from the room and the supplied strings.
 * All eight keys are always written. A null room or null argument becomes an empty string, so
 * consumers never find a key missing.
 */
package com.quararo.iwee.live.ui.videolist

import com.core.common.bean.live.VideoRoom
import roomext.RoomMemberHelper

class MatchTrackParams(
    private val room: VideoRoom?,
    private val result: String,
    private val videoSize: String?,
    private val speed: String?,
    private val duration: String?
) : (HashMap<String, String>) -> Unit {
    override fun invoke(track: HashMap<String, String>) {
        track.put("type", "match_live")
        track.put("liveId", room?.live_id ?: "")
        track.put("result", result)
        // The target member is looked up separately for the id and for the video URL. If there is
        // no room or no member, both values are empty.
        track.put("targetUserId", room?.let { RoomMemberHelper.targetMember(it) }?.member_id ?: "")
        track.put("videoUrl", room?.let { RoomMemberHelper.targetMember(it) }?.video_url ?: "")
        track.put("videoSize", videoSize ?: "")
        track.put("speed", speed ?: "")
        track.put("duration", duration ?: "")
    }
}
