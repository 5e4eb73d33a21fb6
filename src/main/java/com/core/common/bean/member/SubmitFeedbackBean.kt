/*
 * Holds feedback_id, an integer that stays null until set.
 */
package com.core.common.bean.member

import com.core.common.bean.BaseBean

/**
 * <omitted>
 */
data class SubmitFeedbackBean(
    var feedback_id: Int? = null
) : BaseBean()
