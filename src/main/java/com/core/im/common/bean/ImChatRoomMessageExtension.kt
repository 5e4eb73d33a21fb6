package com.core.im.common.bean

import com.core.common.bean.BaseBean

/**
 * 聊天室消息的会话环境扩展 (IMMsg.chatRoomMessageExtension); no caller reads its fields.
 */
class ImChatRoomMessageExtension : BaseBean()
