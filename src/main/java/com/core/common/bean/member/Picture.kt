package com.core.common.bean.member

import com.core.common.bean.BaseBean

/**
 * 上传封面数据
 */
data class Picture(
    val id: Int,
    val path: String = "",
    var isChecked: Boolean = false
) : BaseBean()
