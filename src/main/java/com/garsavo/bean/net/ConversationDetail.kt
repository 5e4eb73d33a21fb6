/*
 * Maps a network conversation record onto a database ConversationBean: chat_type becomes
 * conversation_type, the target user's id, avatar and nickname are copied, and member_chat_user is
 * not carried over.
 */
package com.garsavo.bean.net

import com.core.common.bean.BaseBean
import com.garsavo.database.bean.ConversationBean

data class ConversationDetail(
    var conversation_id: String = "",
    var chat_type: String? = null,
    var target_chat_user: TargetChatUser? = null,
    var member_chat_user: MemberChatUser? = null,
):BaseBean(){

    data class TargetChatUser(
        var user_id: String? = null,
        var nick_name: String? = null,
        var avatar_url: String? = null,
    ):BaseBean()

    data class MemberChatUser(
        var user_id: String? = null,
    ):BaseBean()

    fun toConversation():ConversationBean{
        val bean = ConversationBean()
        bean.conversation_id = conversation_id
        bean.conversation_type = chat_type
        /**
         * A null target user or id yields an empty target_uid, while the avatar and nickname below
         * stay null.
         */
        bean.target_uid = target_chat_user?.user_id?:""
        bean.target_avatar_url = target_chat_user?.avatar_url
        bean.target_nick_name = target_chat_user?.nick_name
        return bean
    }
}
