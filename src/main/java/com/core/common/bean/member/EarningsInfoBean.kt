/*
 * Holds a member's earnings data: nullable integer token counts, cash amounts kept as strings, an
 * EarningPolicy and a per-level list of 1v1 video call cost rules, all on a data class extending
 * BaseBean.
 */
package com.core.common.bean.member

import com.core.common.bean.BaseBean

import java.util.ArrayList

/**
 * Only the last four fields have defaults, so callers must pass the first eight, even when null;
 * old_anchor and anchor_rating_level are never null.
 */
data class EarningsInfoBean(
        var today:Int?,//今日收益（整数）
        var week: Int?,//本周收益（整数）
        var video_cost: Int?,//视频每分钟费用，整数
        var nation: String?,//国家代码，字符
        var last_week_unclose: Int?,//上周未提现代币（整数）
        var last_week_money: String?,//上周能提现的现金，字符
        var week_money: String?,//本周能提现的现金，字符
        var policy: EarningPolicy?,
        var anchor_level:String? = null,//主播等级
        var old_anchor:Boolean = false,//是否老主播
        var anchor_rating_level:String = "",  // 主播标签等级
        var video_costs: ArrayList<VideoCost>? = null  // 不同等级的1v1通话扣费规则
):BaseBean()
