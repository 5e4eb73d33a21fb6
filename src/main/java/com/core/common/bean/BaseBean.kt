/*
 * Serializable base whose toString renders the bean through ObjectDumper, printing the stack trace
 * and returning an empty string if that throws.
 */
package com.core.common.bean

import v3.ObjectDumper
import java.io.Serializable

open class BaseBean : Serializable {

    override fun toString(): String {
        return try {
            ObjectDumper.dumper.dump(this)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

    }
}
