package com.core.common.bean.login

import com.core.common.bean.BaseBean

/**
 * 国家/地区: area_code with "+", short_name the ISO code, sort_key the list order.
 */
data class CountryBean(
    var national_flag: String? = null,
    var name: String? = null,
    var area_code: String? = null,
    var sort_key: String? = null,
    var short_name: String? = null
) : BaseBean()
