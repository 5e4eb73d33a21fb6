package com.quararo.moment.data

import com.core.common.bean.BaseBean
import com.core.common.bean.member.Member

/**
 * One moment of a moment list. moment_created_at is in epoch seconds; hasExpand is local (the long
 * text was expanded on this card).
 */
data class MomentListItem(
    var moment_id: String? = null,
    var member_info: Member? = null,
    var moment_content: String? = null,
    var moment_picture_list: List<MomentPicture>? = null,
    var moment_video: MomentVideo? = null,
    var moment_created_at: Long? = null,
    var is_liked: Boolean? = null,
    var liked_count: Int? = null,
    var comment_count: Int? = null,
    var is_follow: Boolean? = null,
    var chat_info: ChatInfo? = null,
    var hasExpand: Boolean = false
) : BaseBean() {

    data class MomentPicture(
        var url: String? = null,
        var width: Int? = null,
        var height: Int? = null
    ) : BaseBean()

    data class MomentVideo(
        var url: String? = null
    ) : BaseBean()

    /** paid_list_status 1: the author is on the member's paid chat list. */
    data class ChatInfo(
        var paid_list_status: Int? = null
    ) : BaseBean()
}
