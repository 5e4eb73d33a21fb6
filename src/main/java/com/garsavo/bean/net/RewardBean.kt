/*
 * Carries a reward result: the coins awarded, plus the chat preview text and its highlight colour.
 */
package com.garsavo.bean.net

import com.core.common.bean.BaseBean

data class RewardBean(
    val con_id: String? = null,
    val award_coins: Int = 0,//本次奖励金额
    val chat_preview: String? = null,//聊天文字描述
    val highlight_colour: String? = null,//文字高亮颜色
    val preview_source:String? = null,
):BaseBean()
