/*
 * Visitor summary with an unread count and the avatars to show.
 */
package com.garsavo.bean.net

import com.core.common.bean.BaseBean

data class VisitorsBean(
    val content: String? = null,
    val default_avatar: String? = null,
    val visitor_unread_count: Int = 0,//未读访客数
    val visitor_avatar_list: List<String>? = null,//访客头像列表
) : BaseBean(){
    /**
     * Uses visitor_avatar_list if present, else default_avatar as a one-item list, else an empty
     * list.
     */
    fun getAvatarList() = visitor_avatar_list ?: default_avatar?.let { listOf(it) } ?: listOf()
}
