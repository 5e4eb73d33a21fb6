/*
 * Holds a response whose only payload is an optional list of member entries, each carrying
 * profile, presence, level, VIP and chat-preview fields. Both the outer bean and each entry extend
 * BaseBean. Each entry answers VIP questions by checking whether a flag in its vip_info equals 1.
 */
package com.garsavo.bean.net

import com.core.common.bean.BaseBean
import com.core.common.bean.member.FriendsCircle
import com.core.common.bean.member.LevelIntimacy
import com.core.common.bean.member.Member
import com.core.common.bean.member.OnlineStatus
import com.core.common.bean.member.PartyInfo
import com.core.common.bean.member.Tags
import com.core.common.bean.member.Video
import com.core.common.bean.member.VipInfo
import com.core.common.bean.member.response.MemberPropsBean
import com.core.common.bean.member.response.PartyRoomRankBean

/**
 * The list defaults to null rather than empty, so readers must treat a missing list and an empty
 * one as separate cases.
 */
data class MemberExtendBean(

    val member_list: MutableList<MemberStatusBean>? = null

): BaseBean() {



    /**
     * Every parameter has a default, so an entry can be built with any field absent. The var
     * fields, such as online, vip_info, last_msg_at, msg_preview, free and unreadCount, can be
     * changed after creation. Because this is a data class, equals, hashCode and copy include
     * those mutable fields too.
     */
    data class MemberStatusBean(val id:String? = null,
                                val age:Int = 0,
                                val sex:Int = 0,
                                val birthday: String? = null,
                                val avatar: String? = null,
                                val avatar_mark: String? = null,
                                val nickname: String? = null,
                                val national_name: String? = null,
                                val national_flag: String? = null,
                                val constellation: String? = null,
                                val tags: ArrayList<Tags>? = null,
                                val upload_video: ArrayList<Video>? = null,
                                val album: FriendsCircle? = null,  // 朋友圈数据
                                var online: OnlineStatus? = null, // 在线状态
                                val online_status:Int? = null, // 在线状态
                                val wealth_level: LevelIntimacy? = null, // 财富等级
                                val member_intimacy: LevelIntimacy? = null, // 亲密度
                                val party_info: PartyInfo? = null, // 简单家族信息
                                val avatar_frame: MemberPropsBean? = null,  // 头像框
                                var vip_info: VipInfo? = null,  // vip 信息
                                val party_room_rank: PartyRoomRankBean? = null,
                                val incentive_star:Int? = null, // 激励星
                                val simulate_onlive_video: Video? = null,
                                val inviter: Member? = null, // 邀请者
                                var is_coin_seller:Int? = null, // 是否是金币商
                                val is_show_real_person_authentication:Boolean? = false, // 显示「真人」认证按钮
                                val is_show_conversation_card:Boolean? = false, // 显示会话名片到详情按钮
                                var last_msg_at: Long = 0L, // 最后一条消息时间戳
                                var msg_preview: String? = null, // 最后一条消息预览
                                val is_online:Boolean? = false,
                                var free:Int = 0,  // 是否免费
                                var unreadCount: Int = 0
    ): BaseBean() {

        // True only when vip_info is non-null and is_new_vip equals 1. A null vip_info, 0 or 2 all
        // give false. Since vip_info is a var, the result follows whatever value is currently
        // assigned.
        fun isNewVip(): Boolean {
            return vip_info?.is_new_vip == 1
        }

        // Uses the same rule on is_svip, independently of isNewVip, so both can return true for
        // one entry.
        fun isSVip(): Boolean {
            return vip_info?.is_svip == 1
        }

    }
}
