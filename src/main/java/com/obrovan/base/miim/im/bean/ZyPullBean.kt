package com.obrovan.base.miim.im.bean

import com.core.common.bean.BaseBean

/** An offline pull of the ZY IM: the messages after the box sequence asked for, as Base64 of a SyncMsgList. */
data class ZyPullBean(
    var sync: String? = null,
    var box_seq_id: Long? = null
) : BaseBean()
