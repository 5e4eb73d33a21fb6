/*
 * Pairs a language string with its checked flag, which is unchecked by default.
 */
package com.core.common.bean.member

import com.core.common.bean.BaseBean

data class LanguageData(
    var language: String,
    var checked: Boolean = false
) : BaseBean()
