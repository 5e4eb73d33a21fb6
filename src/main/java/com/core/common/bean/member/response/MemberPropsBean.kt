package com.core.common.bean.member.response

import com.core.common.bean.BaseBean

/**
 * 道具
 */
data class MemberPropsBean(
    val id: Int = -1,
    val name: String? = null,
    val gift_type: Int = 0,
    val wealth_level: Int = -1,
    val static_url: String? = null,
    val dynamic_url: String? = null,
    val car_dynamic_url: String? = null,
    val expired_at: Long = 0,
    val status: String? = null,
    val expired_format: String? = null,
    val desc_content: String? = null,
    val sku_type: Int = 0,
    val extra: String? = null,
    var isSelected: Boolean = false,
) : BaseBean()
