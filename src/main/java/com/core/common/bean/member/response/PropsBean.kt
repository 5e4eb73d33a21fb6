package com.core.common.bean.member.response

import com.core.common.bean.BaseBean

/**
 * 背包道具, one list per category.
 */
data class PropsBean(
    var free_card_list: List<MemberPropsBean>? = null,
    var avatar_frame_list: List<MemberPropsBean>? = null,
    var chat_bubble_list: List<MemberPropsBean>? = null,
    var enter_bar_list: List<MemberPropsBean>? = null,
    var enter_car_list: List<MemberPropsBean>? = null
) : BaseBean()
