/*
 * Holds a response's code, error text and url; errorDetail returns error unless
 * StringUtils.isEmpty reports it empty, then null.
 */
package com.core.common.api

import com.core.common.bean.BaseBean
import t3.StringUtils
import v3.ObjectDumper

class ApiResult : BaseBean() {
    var code: Int = 0
    var error: String? = null
    var url: String? = null

    val errorDetail: String?
        get() = if (!StringUtils.isEmpty(error)) error else null

    override fun toString(): String {
        return ObjectDumper.dumper.dump(this)
    }
}
