/*
 * Extra profile data: thumbnails of a user's moments and whether a hi has already been sent to
 * them.
 */
package com.core.common.bean.member

import com.core.common.bean.BaseBean

data class MemberExtends(
    val moment_img_list: List<MomentImage>? = null,
    val has_say_hi: Boolean? = null,
) : BaseBean() {
    data class MomentImage(
        val moment_id: Int? = null,
        val moment_url: String? = null,
    ) : BaseBean()
}
