package com.quabevex.conversation

import com.garsavo.bean.MessageUIBean
import com.garsavo.database.bean.MsgBean

/**
 * Stored messages as chat rows: the row type by message type and side (MessageListAdapter's view
 * types), the sender's avatar, and a time label when 5 minutes or more passed since the row before.
 */
object MessageUIMapper {
    private const val TIME_GAP = 5 * 60 * 1000L

    fun map(messages: List<MsgBean>, memberId: String?, memberAvatar: String?, targetAvatar: String?): List<MessageUIBean> {
        var last = 0L
        return messages.map { msg ->
            val mine = msg.send_uid == memberId
            MessageUIBean(
                itemType = itemType(msg.sub_type, mine),
                userId = msg.send_uid,
                headUrl = if (mine) memberAvatar else targetAvatar,
                showTime = msg.created_at - last >= TIME_GAP,
                dateTime = msg.created_at,
                rawMsg = msg
            ).also { last = msg.created_at }
        }
    }

    fun itemType(subType: String?, mine: Boolean): Int = when (subType) {
        "TextDef" -> if (mine) 3 else 2
        "ImageDef", "ImageEmojiDef" -> if (mine) 8 else 7
        "AudioDef" -> 4
        "FileDef" -> if (mine) 6 else 5
        "GiftDef" -> if (mine) 10 else 9
        "LinkDef" -> if (mine) 12 else 16
        "VideoDef" -> 23
        "VideoCallDef" -> if (mine) 18 else 17
        else -> 25
    }
}
