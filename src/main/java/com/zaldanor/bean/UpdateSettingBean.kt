package com.zaldanor.bean

import com.core.common.bean.BaseBean

/**
 * The app update offer: update_rate true when this install is offered the update; update_level 2
 * forces it, 1 suggests it.
 */
data class UpdateSettingBean(
    var update_level: Int? = null,
    var update_rate: Boolean? = null
) : BaseBean()
