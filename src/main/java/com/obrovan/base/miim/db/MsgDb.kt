package com.obrovan.base.miim.db

import com.core.common.utils.AppContextHolder
import com.garsavo.database.AppDatabase
import to.Msg

/**
 * The ZY IM messages received (im_msg table of AppDatabase, keyed by the server's message id) and
 * the box sequence number the offline pull continues from.
 */
object MsgDb {
    private const val KEY_BOX_SEQ = "box_seq_id"

    private fun db() = AppDatabase.getInstance(AppContextHolder.get())

    fun getBoxSeqId(): Long? = db().getValue(KEY_BOX_SEQ)?.toLongOrNull()

    fun setBoxSeqId(boxSeqId: Long) {
        db().putValue(KEY_BOX_SEQ, boxSeqId.toString())
    }

    fun hasMsg(serMsgId: Long): Boolean =
        db().readableDatabase.rawQuery("SELECT 1 FROM im_msg WHERE ser_msg_id = ?", arrayOf(serMsgId.toString()))
            .use { it.moveToFirst() }

    /** A pushed message is acknowledged when the server numbered it. */
    fun shouldAck(msg: Msg): Boolean = msg.header.serMsgId != 0L

    /** Stores the message once (by its server id); the box sequence moves up to its sequence number. */
    @Synchronized
    fun saveMsg(msg: Msg, fromType: String) {
        val header = msg.header
        db().runInTransaction {
            db().writableDatabase.execSQL(
                "INSERT OR IGNORE INTO im_msg (ser_msg_id, msg_id, msg_seq, from_type, body, created_at) VALUES (?, ?, ?, ?, ?, ?)",
                arrayOf<Any?>(header.serMsgId, header.msgId, header.msgSeq, fromType, msg.toByteArray(), header.createTime)
            )
            if (header.msgSeq > (getBoxSeqId() ?: 0L)) setBoxSeqId(header.msgSeq)
        }
    }
}
