package com.core.common.bean.member

import com.core.common.bean.BaseBean

/**
 * 信息通知方式设置
 */

data class NotificationSwitchBean(
    val private_message:String? = null,//私信通知
    val like_notification:String? = null,//点赞通知
    val comment_notification:String? = null,//评论回复通知
    val follow_notification:String? = null,//关注和@通知
    val visitor_notification:String? = null,//查看他人主页通知
    val sign_in_notification:String? = null,//签到提醒
    val task_notification:String? = null,//任务提醒


) : BaseBean()
