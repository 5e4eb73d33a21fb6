package com.garsavo.database.bean

import com.core.common.bean.BaseBean
import com.garsavo.msg.bean.MsgBeanImpl

/**
 * A chat message as stored and as sent by the server. sub_type
 * "ControlCommandUpdateAdditionalDef" marks a control command for controled_msg; created_at (ms)
 * and seq_id order messages.
 */
data class MsgBean(
    var msg_id: String = "",
    var conversation_id: String = "",
    var send_uid: String? = null,
    var sub_type: String? = null,
    var content: String? = null,
    var msg_preview: String? = null,
    var created_at: Long = 0,
    var seq_id: Int = 0,
    var intimacy_level: Int? = null,
    var intimacy_value: Int? = null,
    var controled_msg: MsgBean? = null
) : BaseBean() {

    fun newMsg(): MsgBeanImpl = MsgBeanImpl(this)
}
