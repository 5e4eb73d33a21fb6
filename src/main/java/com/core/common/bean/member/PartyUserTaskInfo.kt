/*
 * Holds one user task's id, names, icon, progress counts and award details as mutable fields that
 * all start null, extending BaseBean.
 */
package com.core.common.bean.member

import com.core.common.bean.BaseBean

/**
 * 用戶任務
 */
class PartyUserTaskInfo :BaseBean(){
    var id:Int? = null
    var icon_url:String? = null
    var progress:Int? = null
    var complete_progress:Int? = null
    var task_name:String? = null
    var award_count:Int? = null
    var award_id:String? = null
    var award_sku_type:String? = null
    var award_status:Int? = null
    var award_type:String? = null
    var task_short_name:String? = null
    var award_name:String? = null
}
