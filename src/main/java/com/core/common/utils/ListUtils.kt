package com.core.common.utils

/** Index access that gives null instead of throwing for a null list or an index out of range. */
object ListUtils {
    fun <T> getOrNull(list: List<T>?, index: Int): T? = list?.getOrNull(index)
    fun <T> getOrNull(array: Array<T>?, index: Int): T? = array?.getOrNull(index)

    fun <T> safeGet(list: List<T>?, index: Int): T? = getOrNull(list, index)
    fun <T> get(list: List<T>?, index: Int): T? = getOrNull(list, index)
    fun <T> getItem(list: List<T>?, index: Int): T? = getOrNull(list, index)
    fun <T> getSafely(list: List<T>?, index: Int): T? = getOrNull(list, index)
}
