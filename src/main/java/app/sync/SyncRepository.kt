package app.sync

import com.core.common.utils.AppContextHolder
import com.garsavo.database.AppDatabase
import com.garsavo.database.bean.ConversationBean
import com.garsavo.database.bean.MsgBean
import com.garsavo.msg.bean.ControlAdditionalMsg
import com.garsavo.msg.bean.MsgBeanImpl
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The local side of the message sync over AppDatabase: conversations, messages and the sequence
 * number synced so far. (MessageRepository knows it as MessageSync.)
 */
object SyncRepository {
    private const val KEY_MAX_SEQ = "max_seq"

    private fun db() = AppDatabase.getInstance(AppContextHolder.get())

    /** The highest sequence number synced (0 before the first sync). */
    fun localMaxSeq(): Int = db().getValue(KEY_MAX_SEQ)?.toIntOrNull() ?: 0

    /** The same number, -1 when this member's store was never synced. */
    fun localLastSeq(): Int = db().getValue(KEY_MAX_SEQ)?.toIntOrNull() ?: -1

    fun setMaxMessageId(maxMessageId: Int) {
        db().putValue(KEY_MAX_SEQ, maxMessageId.toString())
    }

    fun findConversation(conversationId: String?): ConversationBean? = db().conversationDao().find(conversationId)

    fun queryConversation(conversationId: String?): ConversationBean? = findConversation(conversationId)

    fun allConversations(): List<ConversationBean> = db().conversationDao().all()

    fun insertConversations(list: List<ConversationBean>) {
        db().conversationDao().insert(list)
    }

    fun insertMessages(list: List<MsgBean>) {
        db().messageDao().insert(list)
    }

    fun saveMessages(list: List<MsgBean>) = insertMessages(list)

    /** A conversation's stored messages, oldest first. */
    fun queryMessages(conversationId: String?): List<MsgBeanImpl> =
        db().messageDao().byConversation(conversationId).map { it.newMsg() }

    fun isDeleted(msgId: String?): Boolean = db().messageDao().isDeleted(msgId)

    /** A message the member sent: stored, and its conversation shows it as the last one. */
    fun saveSentMessage(msg: MsgBean): ConversationBean? {
        var conversation: ConversationBean? = null
        db().runInTransaction {
            insertMessages(listOf(msg))
            conversation = findConversation(msg.conversation_id)?.also {
                if (msg.created_at > it.last_msg_at) it.last_msg_at = msg.created_at
                it.preview = msg.msg_preview
                insertConversations(listOf(it))
            }
        }
        return conversation
    }

    /** How many messages of all conversations are unread. */
    fun unreadCount(): Int = db().conversationDao().totalUnread()

    /** Everything in the conversation up to [readAt] is read. */
    fun markRead(conversationId: String, readAt: Long) {
        db().conversationDao().markRead(conversationId, readAt)
    }

    /** A message counts as unread when someone else sent it after the member last read. */
    fun isUnread(msg: MsgBean, memberReadAt: Long, memberId: String?): Boolean =
        msg.send_uid != memberId && msg.created_at > memberReadAt

    /**
     * The content of [msg] with a control command applied: its "additional" part replaced by the
     * command's.
     */
    fun applyControlUpdate(msg: MsgBean?, control: ControlAdditionalMsg?): Map<String, Any?> {
        val json = msg?.content?.let { MessageCodec.decodeText(it) }
        val content: MutableMap<String, Any?> = try {
            Gson().fromJson<MutableMap<String, Any?>>(json, object : TypeToken<MutableMap<String, Any?>>() {}.type)
        } catch (e: Exception) {
            null
        } ?: mutableMapOf()
        if (control?.additional != null) content["additional"] = control.additional
        return content
    }

    fun applyControl(msg: MsgBean?, control: ControlAdditionalMsg?): Map<String, Any?> = applyControlUpdate(msg, control)
}
