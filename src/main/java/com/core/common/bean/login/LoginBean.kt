/*
 * Holds the result of a login: account identity, profile, token, VIP info and UI hints such as
 * tabs and the landing page. Every field is mutable and has a default, so a partly filled response
 * still produces an object.
 */
package com.core.common.bean.login

import com.core.common.bean.BaseBean
import com.core.common.bean.member.VipInfo

/**
 *Describe:登录回调
 */
class LoginBean : BaseBean() {
    var action: String? = null
    var visitor_account: Boolean? = null
    /**
     * Unlike the other text fields this one is non-null, and it is empty when absent.
     */
    var phone: String = ""
    var auth_id: String? = null
    var nickname: String? = null
    var avatar: String? = null
    var token: String? = null
    var nation: String? = null
    var age: Int? = null
    var birthday: String? = null
    var sex: Int? = null
    var id: String? = null
    var member_id: String? = null
    var male_default_name: String? = null
    var female_default_name: String? = null
    var quick_match_count: Int? = null
    var register_at: Long? = null
    var vip_info: VipInfo? = null
    var show_tab_list: List<String>? = null
    var video_match_in_video_list: Boolean = false
    var landing_page: String? = null
    var role:Int =0
    enum class LoginPlatform() {
        FACEBOOK
    }

    var type: LoginPlatform? = null

}
