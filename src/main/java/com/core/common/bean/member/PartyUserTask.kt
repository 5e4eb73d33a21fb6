package com.core.common.bean.member

import com.core.common.bean.BaseBean

/**
 * 用戶任務狀態
 */
class PartyUserTask(
    val task_list: ArrayList<PartyUserTaskInfo>? = null
):BaseBean()
