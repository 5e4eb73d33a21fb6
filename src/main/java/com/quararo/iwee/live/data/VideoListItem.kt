/*
 * Holds one entry of a video list as an immutable-by-default record whose fields are all nullable,
 * mostly defaulting to null, with age defaulting to 0.
 */
package com.quararo.iwee.live.data

import com.core.common.bean.BaseBean
import com.core.common.bean.member.LevelIntimacy
import com.core.common.bean.member.PartyInfo

/**
 * Equality, hashCode and copy come from every constructor property, including the var fields, so
 * changing status or price alters equals and hashCode.
 */
data class VideoListItem(
    val avatar: String? = null,
    val nickname: String? = null,
    val member_id: String? = null,
    val member_uid: String? = null,
    val nation_name: String? = null,
    val nation_flag: String? = null,
    val nation: String? = null,
    var status: Int? = null,
    var price: Int? = null,
    val tag_type: String? = null,
    val age: Int? = 0,
    val wealth_level: LevelIntimacy? = null,
    var free: Int? = null,
    val system_language: String? = null,
    var ticket_price: Int? = null, // 券的价格
    val video_type: String? = null,
    val target_distance_str: String? = null, // 距离
    val pictures: ArrayList<VideoListPicBean>? = null, // 视频图片
    var item_type: String? = null,
    var party_info: PartyInfo? = null,
    var show_live: Int? = null
) : BaseBean()
