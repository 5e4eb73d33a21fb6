/*
 * Data bean pairing a tag id with its name, defaulting to 0 and an empty string.
 */
package com.core.common.bean.member

import com.core.common.bean.BaseBean

data class Tags(
    val tag_id: Int = 0,
    var tag_name: String = ""
) : BaseBean()
