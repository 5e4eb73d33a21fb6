package com.core.common.bean.member

import com.core.common.bean.BaseBean

/**
 * One option of ProfessionTags (education, profession or tag): local_lang is shown, zh_lang is sent.
 */
data class ChildrenBean(
    val local_lang: String? = null,
    val zh_lang: String? = null
) : BaseBean()
