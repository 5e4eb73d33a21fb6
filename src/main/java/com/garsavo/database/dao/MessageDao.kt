/*
 * Reads and writes the message table and the deleted_message id list through the given helper,
 * opening a database on each call. read and values map rows to MsgBean and back. controled_msg has
 * no column: it is never written and always reads back null. delete issues two statements;
 * wrapping it in AppDatabase.runInTransaction keeps both tables in step if either one fails.
 */
package com.garsavo.database.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.garsavo.database.bean.MsgBean

/** The chat message table (and the ids of messages deleted on this device). */
class MessageDao(private val helper: SQLiteOpenHelper) {

    fun findMessage(msgId: String?): MsgBean? {
        // A null id returns null without a query.
        if (msgId == null) return null
        return helper.readableDatabase.rawQuery("SELECT * FROM message WHERE msg_id = ?", arrayOf(msgId))
            .use { if (it.moveToFirst()) read(it) else null }
    }

    /** A conversation's messages, oldest first. */
    fun byConversation(conversationId: String?): List<MsgBean> {
        // A null conversation id gives an empty list without a query.
        if (conversationId == null) return emptyList()
        // seq_id breaks ties between messages with the same created_at, and the
        // message_conversation index covers the filter and the first sort key.
        return helper.readableDatabase.rawQuery(
            "SELECT * FROM message WHERE conversation_id = ? ORDER BY created_at, seq_id", arrayOf(conversationId)
        ).use { c ->
            val list = ArrayList<MsgBean>()
            while (c.moveToNext()) list.add(read(c))
            list
        }
    }

    fun insert(list: List<MsgBean>) {
        val db = helper.writableDatabase
        // A message with the same msg_id is replaced, so storing a message again overwrites the
        // stored row rather than adding a duplicate.
        list.forEach { db.insertWithOnConflict("message", null, values(it), SQLiteDatabase.CONFLICT_REPLACE) }
    }

    /** The highest sequence number stored, -1 when there is none. */
    fun maxSeq(): Int =
        helper.readableDatabase.rawQuery("SELECT MAX(seq_id) FROM message", null).use {
            // MAX over no rows still returns one row holding NULL, hence the isNull check; stored
            // seq_ids 3 and 7 give 7, an empty table gives -1.
            if (it.moveToFirst() && !it.isNull(0)) it.getInt(0) else -1
        }

    fun delete(msgId: String) {
        val db = helper.writableDatabase
        // Removing a missing message is a no-op, but its id is still recorded below.
        db.execSQL("DELETE FROM message WHERE msg_id = ?", arrayOf(msgId))
        // INSERT OR REPLACE keeps a single row when the same id is deleted twice.
        db.execSQL("INSERT OR REPLACE INTO deleted_message (msg_id) VALUES (?)", arrayOf(msgId))
    }

    fun isDeleted(msgId: String?): Boolean {
        // A null id counts as not deleted.
        if (msgId == null) return false
        // moveToFirst is true exactly when a matching row exists.
        return helper.readableDatabase.rawQuery("SELECT 1 FROM deleted_message WHERE msg_id = ?", arrayOf(msgId))
            .use { it.moveToFirst() }
    }

    private fun values(bean: MsgBean) = ContentValues().apply {
        put("msg_id", bean.msg_id)
        put("conversation_id", bean.conversation_id)
        put("send_uid", bean.send_uid)
        put("sub_type", bean.sub_type)
        put("content", bean.content)
        put("msg_preview", bean.msg_preview)
        put("created_at", bean.created_at)
        put("seq_id", bean.seq_id)
        put("intimacy_level", bean.intimacy_level)
        put("intimacy_value", bean.intimacy_value)
    }

    /**
     * Builds the bean without controled_msg, which stays at its default null.
     */
    private fun read(c: Cursor) = MsgBean(
        msg_id = c.getString(c.getColumnIndexOrThrow("msg_id")),
        conversation_id = c.getString(c.getColumnIndexOrThrow("conversation_id")),
        send_uid = c.getString(c.getColumnIndexOrThrow("send_uid")),
        sub_type = c.getString(c.getColumnIndexOrThrow("sub_type")),
        content = c.getString(c.getColumnIndexOrThrow("content")),
        msg_preview = c.getString(c.getColumnIndexOrThrow("msg_preview")),
        created_at = c.getLong(c.getColumnIndexOrThrow("created_at")),
        seq_id = c.getInt(c.getColumnIndexOrThrow("seq_id")),
        intimacy_level = c.getColumnIndexOrThrow("intimacy_level").let { if (c.isNull(it)) null else c.getInt(it) },
        intimacy_value = c.getColumnIndexOrThrow("intimacy_value").let { if (c.isNull(it)) null else c.getInt(it) },
    )
}
