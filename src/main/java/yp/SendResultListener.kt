package yp

import com.garsavo.bean.SendMsgError
import com.garsavo.database.bean.MsgBean

/** The result of sending one chat message: the stored message, or the error. */
interface SendResultListener {
    fun onResult(bean: MsgBean?, e: SendMsgError?)
}
