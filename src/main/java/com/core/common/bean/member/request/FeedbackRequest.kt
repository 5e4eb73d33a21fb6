/*
 * Feedback form fields: type defaults to 0, and content, contact and pictures default to null.
 */
package com.core.common.bean.member.request

import com.core.common.bean.BaseBean

data class FeedbackRequest(
    var type: Int = 0,
    var content: String? = null,
    var contact: String? = null,
    var pictures: ArrayList<String>? = null
) : BaseBean()
