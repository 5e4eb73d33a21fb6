/*
 * Describes an intimacy level: the current level, an intimacy count, permission flags, and
 * nullable level fields for calls, picture messages and remarks.
 */
package com.core.common.bean.member

import com.core.common.bean.BaseBean

/**
 * Only intimacy is var, so it alone can change after construction.
 */
data class LevelIntimacy(
        val level: Int = 0,
        var intimacy: Long = 0L,
        val next_level_intimacys: Int = 0,
        val intimacy_tips: Int = 0,
        val can_send_pic_msg: Boolean = false,
        val can_call: Boolean = false,
        val can_send_gift: Boolean = false,
        val can_set_remark: Boolean = false,
        val call_1v1_intimacy_level: Int?=null,
        val send_pic_msg_intimacy_level:Int?=null,
        val set_remark_intimacy_level:Int?=null
):BaseBean()
