package com.core.common.bean.member

import com.core.common.bean.BaseBean

/**
 * VIP flags of a member: 1 = on, -1 = not available. Kotlin callers read them both as fields
 * (vip_info?.is_svip) and as calls (vip_info?.is_svip()).
 */
class VipInfo : BaseBean() {
    @JvmField
    var is_vip: Int = 0
    @JvmField
    var is_new_vip: Int = 0
    @JvmField
    var is_svip: Int = 0

    fun is_vip(): Int = is_vip
    fun is_new_vip(): Int = is_new_vip
    fun is_svip(): Int = is_svip
}
