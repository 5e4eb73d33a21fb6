/*
 * Holds a quick-message response as tabs of message groups, each listing content entries, plus a
 * flat system list of entries and an auto flag.
 */
package com.core.common.bean.msg.response

import com.core.common.bean.BaseBean

data class QuickMsgBean(
    val msg_tabs: List<MessageBean>? = null,
    val auto_quick_msg: Boolean = false,
    val system_list: List<MessageBean.MessageContentBean>? = null,
) : BaseBean() {

    data class MessageBean(
        val title: String? = null,
        val custom_limit: Int = 0,
        val is_current: Boolean = false,
        val list: List<MessageContentBean>? = null,
        val msg_type: String? = null,
    ) : BaseBean() {

        /**
         * A null or any other msg_type gives false, so only the exact lowercase "custom" counts.
         */
        fun isCustomMessage(): Boolean {
            return msg_type == "custom"
        }

        /**
         * Only selected is mutable, so entries can be toggled without copying.
         */
        data class MessageContentBean(
            val id: Int = 0,
            val rank: Int = 0,
            val content: String? = null,
            var selected: Boolean = false
        ) : BaseBean()
    }
}
