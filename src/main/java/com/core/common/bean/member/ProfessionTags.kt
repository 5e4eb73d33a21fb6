/*
 * Data bean holding option lists for educations, professions and tags, plus limits and a hint for
 * uploaded videos.
 */
package com.core.common.bean.member

import com.core.common.bean.BaseBean

data class ProfessionTags(
    val educations: List<ChildrenBean>? = null,
    val professions: List<ChildrenBean>? = null,
    val tags: List<ChildrenBean>? = null,
    val video_max_size: Int? = null,
    val video_max_duration: Int? = null,
    val video_max_tips: String? = null  //视频限制提示
) : BaseBean()
