package com.core.uikit.view.makeup.beautypanel

import androidx.annotation.StringRes
import com.oioilive.R

/** The beauty filters the panel offers; [filterName] is the name the beauty engine knows. */
enum class FilterType(val filterName: String, @StringRes val label: Int) {
    ORIGIN("origin", R.string.uikit_filter_origin),
    ZIRAN("ziran1", R.string.uikit_filter_natural),
    ZHIGANHUI("zhiganhui1", R.string.uikit_filter_texture),
    BAILIANG("bailiang1", R.string.uikit_filter_bright),
    FENNEN("fennen1", R.string.uikit_filter_pink),
    LENGSEDIAO("lengsediao1", R.string.uikit_filter_cool);

    companion object {
        /** The filter called [name]; ORIGIN (no filter) for an unknown or missing name. */
        fun fromName(name: String?): FilterType = values().firstOrNull { it.filterName == name } ?: ORIGIN
    }
}
