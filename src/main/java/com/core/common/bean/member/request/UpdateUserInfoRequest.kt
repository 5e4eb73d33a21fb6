/*
 * Holds optional profile fields for a user-info update, each defaulting to null so callers set
 * only what they change.
 */
package com.core.common.bean.member.request

import com.core.common.bean.BaseBean

data class UpdateUserInfoRequest(
    val age: Int?=null,
    val pledge: String?=null,
    val nickname: String?=null,
    val birthday: String?=null,
    val education: String?=null,
    val profession: String?=null,
    val height: Int?=null,
    val weight: Int?=null,
): BaseBean()
