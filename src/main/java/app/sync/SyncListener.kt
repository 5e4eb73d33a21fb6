package app.sync

import com.garsavo.database.bean.MsgBean

/** Told when messages were stored locally (e.g. a message just sent). */
interface SyncListener {
    fun onSynced(messages: List<MsgBean>)
}
