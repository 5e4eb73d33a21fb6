/*
 * Groups nullable entries, each defaulting to null so missing ones stay null. Most entries reuse
 * one of two nested types: InviteBean, with a switch, text, target link and counters, or
 * RealPersonAuthBean, with a switch, auth status, link and invite code. Callers can test
 * InviteBean's switch through inviteOn.
 */
package com.core.common.bean.member.response

import android.text.TextUtils
import com.core.common.bean.BaseBean

data class MemberItemBean(
    val invite: InviteBean?=null,
    val my_task: InviteBean?=null,
    val coin_seller: InviteBean?=null,
    val study_center: InviteBean?=null,
    val visitor: InviteBean?=null,
    val follows: InviteBean?=null,
    val real_person_auth: RealPersonAuthBean?=null,
    val salary_bouns: RealPersonAuthBean?=null,
    val join_association: RealPersonAuthBean?=null,
    val game_list: GameListBean?=null
): BaseBean() {
    data class InviteBean(
        val switch: String?=null,
        val desc: String?=null,
        val target_url: String?=null,
        val jump_type: String?=null,
        val visitor_unread_count: Int?=null,
        val visitor_all_count: Int?=null,
        val friend_all_count: Int?=null,
        val follow_all_count: Int?=null,
        val fans_all_count: Int?=null,
        val fans_unread_count: Int?=null,
    ): BaseBean() {
        /**
         * The comparison is case-sensitive, so a null switch or "ON" gives false.
         */
        fun inviteOn(): Boolean {
            return TextUtils.equals(switch,"on")
        }
    }
    data class RealPersonAuthBean(
        val switch: String?=null,
        val auth_status: Int?=null,
        val target_url: String?=null,
        val invite_code: String?=null,
    ): BaseBean()
}
