package tp

import app.sync.SyncListSink
import app.sync.SyncListener
import app.sync.SyncRepository
import com.core.common.api.ResponseBaseBean
import com.garsavo.bean.SendMsgError
import com.garsavo.database.bean.MsgBean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import yp.SendResultListener

/**
 * The answer to a message send: the stored message is saved locally (and its conversation
 * updated) before [result] and [listener] hear of it; a refused or failed send gives a SendMsgError.
 */
class SendResultCallback(
    private val listener: SyncListener?,
    private val result: SendResultListener
) : Callback<ResponseBaseBean<MsgBean>> {

    override fun onResponse(call: Call<ResponseBaseBean<MsgBean>>, response: Response<ResponseBaseBean<MsgBean>>) {
        val body = response.body()
        val bean = body?.data
        if (response.isSuccessful && body != null && body.isSuccess && bean != null) {
            SyncRepository.saveSentMessage(bean)?.let { SyncListSink.submit(listOf(it)) }
            listener?.onSynced(listOf(bean))
            result.onResult(bean, null)
        } else {
            result.onResult(null, SendMsgError(body?.code ?: response.code(), body?.error ?: response.message()))
        }
    }

    override fun onFailure(call: Call<ResponseBaseBean<MsgBean>>, t: Throwable) {
        result.onResult(null, SendMsgError(-1, t.message))
    }
}
