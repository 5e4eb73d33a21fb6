package com.core.common.bean

/**
 * State of a paged list screen. View models write the is* flags (usually through copy); screens
 * read loading/loaded/error, which are the same flags.
 */
data class ListState<T>(
    val list: MutableList<T>? = null,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoaded: Boolean = false,
    val isEmpty: Boolean = false,
    val isError: Boolean = false,
    val isOver: Boolean = false
) {
    val loading: Boolean get() = isLoading
    val loaded: Boolean get() = isLoaded
    val error: Boolean get() = isError
    /** More pages can follow (the list is not over). */
    val loadMore: Boolean get() = !isOver
}
