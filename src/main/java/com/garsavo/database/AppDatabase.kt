/*
 * Keeps one SQLite helper at a time in the companion, chosen by the signed-in member's id, and
 * closes the old one when the member or application context changes. onCreate builds the tables on
 * first open. The DAOs and the kv helpers all work through this helper's readable and writable
 * databases. runInTransaction and withDatabase let callers group several DAO writes so that they
 * commit or roll back together. The kv table stores free-form string markers under string keys.
 */
package com.garsavo.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.core.common.utils.AppContextHolder
import com.garsavo.database.dao.ConversationDao
import com.garsavo.database.dao.MessageDao
import session.SessionManager

/**
 * The signed-in member's message store (one SQLite file per member): conversations, chat messages,
 * messages deleted on this device, the raw IM messages (MsgDb) and a few sync markers.
 */
class AppDatabase private constructor(private val appContext: Context, name: String) :
    SQLiteOpenHelper(appContext, name, null, VERSION) {

    /**
     * Runs only when the file does not exist yet, so every member's file gets the same five
     * tables.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE conversation (conversation_id TEXT PRIMARY KEY, conversation_type TEXT, " +
                "target_uid TEXT NOT NULL, target_avatar_url TEXT, target_nick_name TEXT, " +
                "member_read_at INTEGER NOT NULL, unread_count INTEGER NOT NULL, last_msg_at INTEGER NOT NULL, " +
                "preview TEXT, intimacy_level INTEGER, intimacy_value INTEGER)"
        )
        db.execSQL(
            "CREATE TABLE message (msg_id TEXT PRIMARY KEY, conversation_id TEXT NOT NULL, send_uid TEXT, " +
                "sub_type TEXT, content TEXT, msg_preview TEXT, created_at INTEGER NOT NULL, seq_id INTEGER NOT NULL, " +
                "intimacy_level INTEGER, intimacy_value INTEGER)"
        )
        // Serves MessageDao.byConversation, which filters by conversation_id and orders by
        // created_at.
        db.execSQL("CREATE INDEX message_conversation ON message (conversation_id, created_at)")
        // Holds only ids, so MessageDao.isDeleted still answers after MessageDao.delete has
        // removed the message row.
        db.execSQL("CREATE TABLE deleted_message (msg_id TEXT PRIMARY KEY)")
        db.execSQL(
            "CREATE TABLE im_msg (ser_msg_id INTEGER PRIMARY KEY, msg_id INTEGER NOT NULL, msg_seq INTEGER NOT NULL, " +
                "from_type TEXT, body BLOB NOT NULL, created_at INTEGER NOT NULL)"
        )
        db.execSQL("CREATE TABLE kv (key TEXT PRIMARY KEY, value TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * Each call returns a new DAO over this helper; the DAOs hold no other state, so callers can
     * create them freely.
     */
    fun conversationDao(): ConversationDao = ConversationDao(this)

    fun messageDao(): MessageDao = MessageDao(this)

    /** Runs [block] in one transaction (nested calls join the outer one). */
    fun runInTransaction(block: () -> Unit) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            // If block throws, setTransactionSuccessful is skipped and endTransaction rolls
            // everything back before the exception propagates; a failed nested call also fails the
            // outer transaction.
            block()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    fun getValue(key: String): String? =
        readableDatabase.rawQuery("SELECT value FROM kv WHERE key = ?", arrayOf(key)).use {
            // Null both for a missing key and for a key stored with a null value.
            if (it.moveToFirst()) it.getString(0) else null
        }

    fun putValue(key: String, value: String?) {
        // INSERT OR REPLACE overwrites an existing key, so each key holds exactly one value.
        writableDatabase.execSQL("INSERT OR REPLACE INTO kv (key, value) VALUES (?, ?)", arrayOf(key, value))
    }

    companion object {
        private const val VERSION = 1

        /**
         * Read and replaced only inside the synchronized getInstance.
         */
        private var instance: AppDatabase? = null

        /**
         * The store of the member signed in now; a different member (or application context) gets
         * its own, opened here.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): AppDatabase {
            // For example, member id "42" gives "msg_42.db", and no signed-in member gives
            // "msg_guest.db".
            val name = "msg_${SessionManager.currentUserId() ?: "guest"}.db"
            // Reused only when both the file name and the application context match the cached
            // helper.
            instance?.let { if (it.databaseName == name && it.appContext === context.applicationContext) return it }
            // The previous helper is closed before the new one opens, so this holder never keeps
            // two stores open.
            instance?.close()
            return AppDatabase(context.applicationContext, name).also { instance = it }
        }

        /** Runs [block] against the current member's store in one transaction. */
        @JvmStatic
        fun withDatabase(block: () -> Unit) {
            // Uses the global application context, so it is callable where no Context is at hand.
            getInstance(AppContextHolder.get()).runInTransaction(block)
        }
    }
}
