/*
 * Pairs a label string with its checked flag, which is unchecked by default.
 */
package com.core.common.bean.member

import com.core.common.bean.BaseBean

data class LabelData(
    var label: String,
    var checked: Boolean = false
) : BaseBean()
