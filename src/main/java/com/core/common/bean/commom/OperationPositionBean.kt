/*
 * Models a list of operation banners, each carrying ids, display and jump links, flags and
 * categories as nullable fields with defaults. The flag helpers compare strings to "on", so null
 * or any other value reads as false.
 */
package com.core.common.bean.commom

import com.core.common.bean.BaseBean

data class OperationPositionBean(val banner_list: List<OperationBean>? = null) : BaseBean() {
    data class OperationBean(val banner_id: Int = 0,
                             val custom_game_id: Int? = null,
                             val banner_name: String? = null,
                             val preview_url: String? = null,
                             val jump_url: String? = null,
                             val jump_type: String? = null,
                             val half_or_full: String? = null,
                             val category: String? = null,
                             val preview_category: String? = null,
                             val preview_h5: String? = null,
                             val is_auto_open: String? = null,
                             val can_close: String? = null) : BaseBean() {
        // 是否自动打开
        fun autoOpen() = is_auto_open == "on"
        // 是否可关闭
        fun canClose() = can_close == "on"
        /**
         * True when category is exactly "pay" or "pay_activity"; null or any other category gives
         * false.
         */
        fun checkRecharge(): Boolean {
            return category != null && category == "pay" || category == "pay_activity"
        }
    }
}
