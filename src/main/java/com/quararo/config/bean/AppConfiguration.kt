/*
 * Holds app-wide configuration values as mutable properties. Each property can be assigned after
 * construction. Two properties have defaults: check_anchor_operation_limit starts at 30, and
 * msg_intimacy_show_level is a non-null Int starting at 1. Every other property is nullable and
 * starts as null, so an unset entry stays absent rather than taking a default.
 */
package com.quararo.config.bean

import androidx.annotation.Keep

@Keep
class AppConfiguration(
    var iwee_internationalization: LinkedHashMap<String, String>? = null,//配置多国语言
    var iwee_show_unbind_register: String? = null,//是否显示未注册设备登录,yes/no
    var video_match_interval_time: Int? = null,//视频匹配间隔时间
    var video_recommend_anchor_setting: VideoRecommendAnchorConfig? = null,//房间推荐用户
    var face_bundle_config: FaceBundleConfig? = null,  // 美颜配置
    var check_anchor_face_limit: Int? = null,  //主播违规直播印证次数
    var app_login_verify: Int? = null,  // 是否开启登录验证码
    var check_anchor_operation_limit: Int? = 30,  // 最大主播审核接单数量
    var anchor_status_confirm_time:Int? = null,//确认主播在线状态超时时间
    var enter_home_show_video: EnterHomeShowVideo?= null,//进入视频聊天推荐普通端主播
    var video_pop_page_limit:List<String>?= null,//视频弹窗指定页面
    var video_pop_config:VideoPopConfig?= null,//视频弹窗配置
    var faceunity_bundle_config: FaceBundleConfig? = null, // faceunity美颜配置
    var online_status_config:OnlineStatusConfig? = null, // 主播在线状态心跳配置
    var cdnlist:List<CheckCdnConfig>? = null,//线路列表
    var party_living_page:List<String>? = null,//开播间指定页面
    var event_report_config:EventReportConfig? = null,//事件上报配置
    var msg_intimacy_show_level:Int = 1,//消息亲密度显示的等级
    // Web pages the app opens (read through config.HostConfig).
    var web_url: String? = null,
    var level_url: String? = null,
    var mall_url: String? = null,
    var task_url: String? = null,
    var lucky_record_url: String? = null,
    var privacy_policy_url: String? = null,
    var user_agreement_url: String? = null,
    var help_center_url: String? = null,
    var gift_config: com.business.gift.common.configuration.GiftConfiguration? = null, // 礼物面板配置
)
