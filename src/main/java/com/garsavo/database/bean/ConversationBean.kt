package com.garsavo.database.bean

import com.core.common.bean.BaseBean

/**
 * 会话: one conversation row, filled from the server (ConversationDetail.toConversation) and
 * updated from synced messages (unread count, last message time, preview, intimacy).
 */
class ConversationBean : BaseBean() {
    var conversation_id: String = ""
    var conversation_type: String? = null
    var target_uid: String = ""
    var target_avatar_url: String? = null
    var target_nick_name: String? = null
    var member_read_at: Long = 0L
    var unreadCount: Int = 0
    var last_msg_at: Long = 0L
    var preview: String? = null
    var intimacy_level: Int? = null
    var intimacy_value: Int? = null
}
