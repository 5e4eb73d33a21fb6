/*
 * A bean carrying one optional member id, member_id, which may be null.
 */
package com.garsavo.bean

import com.core.common.bean.BaseBean

data class InviteMember(
    var member_id: String? = null
) : BaseBean()
