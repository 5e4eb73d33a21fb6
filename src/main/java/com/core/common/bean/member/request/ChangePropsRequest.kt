package com.core.common.bean.member.request

import com.core.common.bean.BaseBean

/**
 * 切换道具: gift_type of the prop, from_id the screen it was changed from, id the prop.
 */
data class ChangePropsRequest(
    var gift_type: Int = 0,
    var from_id: Int = 0,
    var id: Int = 0
) : BaseBean()
