/*
 * Data bean for one sign-in entry with its day, status, coins, time and awarded item; no field has
 * a default.
 */
package com.core.common.bean.member

import com.core.common.bean.BaseBean

data class SignDataItem(
    var day_num: Int?,
    var status: Int?,
    var coins: Int?,
    var sign_time: String?,

    var  private_call_exp_card:Int ?,// 服务多次使用次数
    var  award_count:Int?,//物品个数
    var  award_name:String?,//物品名称
    var  icon_url:String?,//物品图标
) : BaseBean()
