package com.zaldanor.bean

import com.core.common.bean.BaseBean
import com.core.common.bean.member.Member

/** A page of the female list (the home's femaleList tab); is_over: no page after this one. */
data class FemaleListBean(
    var list: List<Member>? = null,
    var is_over: Boolean? = null
) : BaseBean()
