/*
 * Request body carrying member_couple_id, which stays null unless the caller sets it.
 */
package com.core.common.bean.member.request

import com.core.common.bean.BaseBean

data class CpRelieveRequest(
    var member_couple_id: Int? = null
) : BaseBean()
