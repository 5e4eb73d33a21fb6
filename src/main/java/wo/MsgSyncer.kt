package wo

import a5.ApiClient
import android.util.Base64
import bq.MessageApi
import com.obrovan.base.miim.im.bean.ZyIMConfig
import network.request
import to.Msg
import to.SyncMsgList

/** The ZY IM's HTTP side: its configuration, and the offline pull of messages missed on the long link. */
class MsgSyncer {

    /** Calls back (main thread) with the configuration when the server answers with one. */
    fun fetch(cb: (ZyIMConfig) -> Unit) {
        ApiClient.create(MessageApi::class.java).zyConfig().request {
            onSuccess { _, config -> config?.let(cb) }
        }
    }

    /** Blocking: each message after [boxSeqId] goes to [cb], oldest first. */
    fun pull(uid: String, boxSeqId: Long?, token: String?, cb: (Msg?) -> Unit) {
        val response = try {
            ApiClient.create(MessageApi::class.java).zyPull(uid, boxSeqId ?: 0L, token).execute()
        } catch (e: Exception) {
            return
        }
        val sync = response.body()?.takeIf { it.isSuccess }?.data?.sync ?: return
        SyncMsgList.parseFrom(Base64.decode(sync, Base64.NO_WRAP)).listList.forEach(cb)
    }
}
