package com.core.common.bean.login

import com.core.common.bean.BaseBean

/**
 * hit_target is the country the server picked for this user.
 */
data class CountryListBean(
    var list: MutableList<CountryBean>? = null,
    var hit_target: CountryBean? = null
) : BaseBean()
