/*
 * Holds one user's profile as a bean extending BaseBean, grouping basic, account, video,
 * signature, party and mic-seat data in nullable public fields plus a few client-only flags. The
 * helper predicates at the end derive VIP tiers, role and sex from those fields, so callers check
 * these methods rather than comparing raw codes. A missing vip_info makes the VIP checks false but
 * the enable checks true.
 */
package com.core.common.bean.member

import androidx.annotation.Keep
import com.base.network.legacy.auth.bean.AuthorizationBean
import com.core.common.bean.BaseBean
import com.core.common.bean.member.response.MemberPropsBean
import t3.StringUtils
import java.util.ArrayList

/**
 * Keep stops code shrinkers such as R8 from removing or renaming this class, which reflective
 * parsing of its fields needs.
 */
@Keep
open class Member : BaseBean() {
    @JvmField
    var id: String? = null

    //用户基础信息
    @JvmField
    var member_id: String? = null
    @JvmField
    var role: Int? = null// 0=普通用户 1=主播 2=官方
    @JvmField
    var sex: Int = 0// 0=男 非0=女
    @JvmField
    var nickname: String? = null
    @JvmField
    var age: Int = 0
    @JvmField
    var avatar: String? = null
    @JvmField
    var language: List<String>? = null

    //用户账号信息
    @JvmField
    var member_intimacy: LevelIntimacy? = null
    @JvmField
    var wealth_level: LevelIntimacy? = null
    @JvmField
    var tags:ArrayList<Tags>?=null
    @JvmField
    var avatar_frame: MemberPropsBean? = null
    @JvmField
    var avatar_mark: String? = null
    @JvmField
    var avatar_url: String? = null
    @JvmField
    var avatar_status: Int? = null
    @JvmField
    var trueman_status: Int? = null
    @JvmField
    var live_role: Int? = null
    @JvmField
    var created_at: Long? = 0

    //用户视频信息
    @JvmField
    var albums_mix: ArrayList<Video>? = null
    @JvmField
    var upload_video: ArrayList<Video>? = null
    @JvmField
    var cam_status: Int? = null
    @JvmField
    var video_cost: Int? = null
    @JvmField
    var video_file: String? = null
    @JvmField
    var video_url: String? = null

    //用户圈子信息
    @JvmField
    var album: FriendsCircle? = null

    //用户签名信息
    @JvmField
    var national_flag: String? = null
    @JvmField
    var national_name: String? = null
    @JvmField
    var audio_sign: AudioSign? = null
    /**
     * Without JvmField, Java code reaches this through a getter and setter instead of a field, as
     * with the other unannotated properties here.
     */
    var describe: String? = null// 签名
    @JvmField
    var nation: String? = null

    //用户其他信息
    @JvmField
    var height: Int? = null
    @JvmField
    var weight: Int? = null
    @JvmField
    var online: OnlineStatus? = null
    @JvmField
    var constellation: String? = null
    @JvmField
    var birthday: String? = null
    @JvmField
    var education: String? = null
    @JvmField
    var profession: String? = null
    @JvmField
    var phone: String? = null// 手机号
    @JvmField
    var landing_page: String? = null
    @JvmField
    var vip_info: VipInfo? = null
    @JvmField
    var love: Love? = null

    //用户主播信息
    @JvmField
    var system_language: String? = null
    @JvmField
    var follow_type: Int? = null
    @JvmField
    var follow_num: Int? = null// 关注数
    @JvmField
    var followed_num: Int? = null// 粉丝数
    @JvmField
    var visit_num: Int? = null// 来访数
    var hasApply: Boolean? = null
    @JvmField
    var party_info: PartyInfo? = null // 派对信息

    @JvmField
    var is_online: Boolean? = null

    //用户上麦信息
    @JvmField
    var is_set_password: Boolean? = null
    @JvmField
    var rtc_server: RtcServerBean? = null
    @JvmField
    var is_on_mic: Boolean? = null// 用户是否在麦上
    @JvmField
    var mic_id: Int = 0// 麦位Id
    @JvmField
    var mic_status: Int? = null// 麦位状态
    @JvmField
    var game_consume: Int? = null// 用户玩游戏消费
    @JvmField
    var gift_consume: Int? = null// 用户送礼消费

    @JvmField
    var show_tab_list: List<String>? = null
    @JvmField
    var ab: AuthorizationBean.AbBean? = null // AB 分组 (pre_local_user_ab)
    @JvmField
    var enter_bar: MemberPropsBean? = null
    @JvmField
    var gift_count: Long? = null // 总礼物数
    var is_coin_seller: Int? = null // 贩子标识
    @JvmField
    var is_support_mic: Boolean? =null
    var is_lucky_king: Boolean? =false
    @JvmField
    var audience_list_rank: Int? = null
    @JvmField
    var is_new_party_anchor: Boolean? =null
    @JvmField
    var is_new_player: Boolean? =null
    @JvmField
    var moment_count: Int =0
    /**
     * Same type as this class, so a ranker can carry its own nested profile.
     */
    @JvmField
    var top_ranker: Member? = null
    @JvmField
    var note_name: String? = null //备注名称
    @JvmField
    var token:String? = null
    var visitor_account: Boolean? = null // 游客账号
    //客户端自定义
    var isSelected = false
    @JvmField
    var union = false
    /**
     * The private setter allows assignment only from inside Member; other code can only read it.
     */
    var target_distance_str: String? = null
        private set
    var jumpType: String? = null

    /**
     * True only when vip_info is present and its is_vip() returns 1.
     */
    fun isVip() = vip_info?.is_vip() == 1
    /**
     * Compares against -1, so a null vip_info gives null != -1, which is true.
     */
    fun isVipEnable() = vip_info?.is_vip() != -1
    /**
     * Also true whenever isVip is, so a plain VIP counts as a new VIP.
     */
    fun isNewVip() = vip_info?.is_new_vip() == 1 || isVip()
    fun isNewVipEnable() = vip_info?.is_new_vip() != -1
    /**
     * Like isVipEnable, this is true for a null vip_info.
     */
    fun isSVipEnable() = vip_info?.is_svip() != -1
    fun isSVip() = vip_info?.is_svip() == 1
    fun isUser() = role == 0
    fun isAnchor() = role == 1
    fun isOfficial() = role == 2
    fun isMale() = sex == 0
    /**
     * Any non-zero sex code counts as female, so 2 also gives true.
     */
    fun isFemale() = sex != 0
    /**
     * True when StringUtils.isEmpty does not report video_url as empty.
     */
    fun isVideo() = !StringUtils.isEmpty(video_url)
}
