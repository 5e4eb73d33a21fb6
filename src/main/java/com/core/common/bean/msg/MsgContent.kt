package com.core.common.bean.msg

import com.core.common.bean.BaseBean
import com.core.common.bean.gift.Gift
import com.core.common.bean.member.Member
import com.core.common.bean.member.response.MemberPropsBean

/**
 * Content of a custom IM message. Each message type fills only its own fields: call notices
 * (live_id, content, text style), gifts (member, target, gift, send_gift), level-up (title,
 * new_level, avatar_frame, enter_bar), task done (task_*, award_*, button_text), video pop
 * (pop_id, source), hang-up (landing_page).
 */
data class MsgContent(
    var live_id: String? = null,
    var source: String? = null,
    var content: String? = null,
    var avatar_url: String? = null,
    var text_color: String? = null,
    var text_size: Int? = null,
    var text_style: Int? = null,
    var stroke_color: String? = null,
    var duration_time: Long? = null,
    var video_card_count: String? = null,
    var member: Member? = null,
    var target: Member? = null,
    var gift: Gift? = null,
    var send_gift: SendGift? = null,
    var title: String? = null,
    var new_level: Int? = null,
    var avatar_frame: MemberPropsBean? = null,
    var enter_bar: MemberPropsBean? = null,
    var task_type: String? = null,
    var task_name: String? = null,
    var award_icon: String? = null,
    var award_name: String? = null,
    var award_count: Int? = null,
    var button_text: String? = null,
    var pop_id: Long? = null,
    var landing_page: String? = null
) : BaseBean() {

    /**
     * A gift sent from the backpack: gift_count per target.
     */
    data class SendGift(
        var gift_id: Int? = null,
        var gift_count: Int? = null,
        var target_ids: List<String>? = null
    ) : BaseBean()
}
