package com.garsavo.bean

import com.core.common.bean.BaseBean
import com.core.common.bean.member.Member
import com.core.common.bean.msg.MsgContent

/**
 * Custom IM message of a call: invites (love_invite_member, msg_content), hang-up and preempt
 * (live_id, hang_up_live_id, end_reason, content_tips), no-coin (count_down, discount_desc),
 * warnings (title, body, button_content), chat (lang, message, target_message, text_color).
 * timestamp tells repeats apart. msgType names the kind (ImCustomMsgDispatcher's keys).
 */
data class IMCustomMsg(
    var msgType: String? = null,
    var timestamp: Long? = null,
    var live_id: String? = null,
    var hang_up_live_id: String? = null,
    var end_reason: String? = null,
    var content_tips: String? = null,
    var count_down: Int? = null,
    var discount_desc: String? = null,
    var title: String? = null,
    var body: String? = null,
    var button_content: String? = null,
    var lang: String? = null,
    var message: String? = null,
    var target_message: String? = null,
    var text_color: String? = null,
    var love_invite_member: Member? = null,
    var msg_content: MsgContent? = null
) : BaseBean()
