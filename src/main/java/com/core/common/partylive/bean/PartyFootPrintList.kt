package com.core.common.partylive.bean

import com.core.common.bean.BaseBean

/** 好友脚印列表: the followed members in party rooms now ([total_num] of them). */
data class PartyFootPrintList(
    var total_num: Int? = null,
    var friends: List<PartyFootPrint>? = null
) : BaseBean()
