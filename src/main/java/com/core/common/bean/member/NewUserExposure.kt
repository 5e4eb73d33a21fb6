/*
 * Counts and message text shown to new users, with a flag that marks a returning user.
 */
package com.core.common.bean.member

import com.core.common.bean.BaseBean

data class NewUserExposure(
    var diamond_count: Int? = null,
    var card_count: Int? = null,
    var match_card_count: Int? = null,
    var chat_card_count: Int? = null,
    var content: String? = null,
    var isBackUser: Boolean? = null,
) : BaseBean()
