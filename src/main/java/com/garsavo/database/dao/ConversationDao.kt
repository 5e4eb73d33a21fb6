/*
 * Reads and writes the conversation table through the given helper, opening its readable or
 * writable database on each call. read and values translate between cursor rows and
 * ConversationBean, and the unread_count column maps to the unreadCount field. Each method issues
 * its own statements. Wrapping calls in AppDatabase.runInTransaction makes a multi-row insert, or
 * an insert followed by markRead, commit or roll back as a whole.
 */
package com.garsavo.database.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.garsavo.database.bean.ConversationBean

/** The conversation table. */
class ConversationDao(private val helper: SQLiteOpenHelper) {

    /** Every conversation, the latest message first. */
    fun all(): List<ConversationBean> =
        helper.readableDatabase.rawQuery("SELECT * FROM conversation ORDER BY last_msg_at DESC", null).use { c ->
            val list = ArrayList<ConversationBean>()
            // moveToNext starts before the first row and visits each one, so an empty table gives
            // an empty list.
            while (c.moveToNext()) list.add(read(c))
            list
        }

    fun find(conversationId: String?): ConversationBean? {
        // A null id returns null without touching the database.
        if (conversationId == null) return null
        return helper.readableDatabase.rawQuery(
            "SELECT * FROM conversation WHERE conversation_id = ?", arrayOf(conversationId)
        ).use { if (it.moveToFirst()) read(it) else null }
    }

    fun insert(list: List<ConversationBean>) {
        val db = helper.writableDatabase
        // A row with the same conversation_id is replaced whole, so null fields in the bean
        // overwrite stored values.
        list.forEach { db.insertWithOnConflict("conversation", null, values(it), SQLiteDatabase.CONFLICT_REPLACE) }
    }

    /** Everything up to [readAt] (ms) is read: no unread messages left. */
    fun markRead(conversationId: String, readAt: Long) {
        // MAX stops the read time from moving backwards: stored 5000 and readAt 3000 keeps 5000,
        // but unread_count still becomes 0. An unknown id changes nothing.
        helper.writableDatabase.execSQL(
            "UPDATE conversation SET unread_count = 0, member_read_at = MAX(member_read_at, ?) WHERE conversation_id = ?",
            arrayOf<Any>(readAt, conversationId)
        )
    }

    fun totalUnread(): Int =
        helper.readableDatabase.rawQuery("SELECT COALESCE(SUM(unread_count), 0) FROM conversation", null).use {
            if (it.moveToFirst()) it.getInt(0) else 0
        }

    private fun values(bean: ConversationBean) = ContentValues().apply {
        put("conversation_id", bean.conversation_id)
        put("conversation_type", bean.conversation_type)
        put("target_uid", bean.target_uid)
        put("target_avatar_url", bean.target_avatar_url)
        put("target_nick_name", bean.target_nick_name)
        put("member_read_at", bean.member_read_at)
        put("unread_count", bean.unreadCount)
        put("last_msg_at", bean.last_msg_at)
        put("preview", bean.preview)
        put("intimacy_level", bean.intimacy_level)
        put("intimacy_value", bean.intimacy_value)
    }

    private fun read(c: Cursor) = ConversationBean().apply {
        conversation_id = c.getString(c.getColumnIndexOrThrow("conversation_id"))
        conversation_type = c.getString(c.getColumnIndexOrThrow("conversation_type"))
        // The column is NOT NULL, so this matches the bean's non-null field.
        target_uid = c.getString(c.getColumnIndexOrThrow("target_uid"))
        target_avatar_url = c.getString(c.getColumnIndexOrThrow("target_avatar_url"))
        target_nick_name = c.getString(c.getColumnIndexOrThrow("target_nick_name"))
        member_read_at = c.getLong(c.getColumnIndexOrThrow("member_read_at"))
        unreadCount = c.getInt(c.getColumnIndexOrThrow("unread_count"))
        last_msg_at = c.getLong(c.getColumnIndexOrThrow("last_msg_at"))
        preview = c.getString(c.getColumnIndexOrThrow("preview"))
        // The null check keeps a missing level as null; getInt alone would return 0.
        intimacy_level = c.getColumnIndexOrThrow("intimacy_level").let { if (c.isNull(it)) null else c.getInt(it) }
        intimacy_value = c.getColumnIndexOrThrow("intimacy_value").let { if (c.isNull(it)) null else c.getInt(it) }
    }
}
