package com.core.common.api

import com.core.common.bean.BaseBean

/**
 * The envelope every API answer comes in: {"code": 0, "error": null, "data": ...}. Code 0 means
 * success; any other code carries the server's error text.
 */
class ResponseBaseBean<T> : BaseBean() {
    var code: Int = 0
    var error: String? = null
    var data: T? = null

    val isSuccess: Boolean
        get() = code == 0

    /** The error text under the name some callers read it by. */
    val message: String?
        get() = error

    fun code(): Int = code
    fun error(): String? = error
    fun message(): String? = error
    fun data(): T? = data
    fun body(): T? = data
}
