package com.core.common.utils

import androidx.annotation.StringRes

/** Resource lookups through the app context, for code without a Context of its own. */
object ResUtils {
    fun getString(@StringRes id: Int): String = AppContextHolder.getContext().getString(id)
}
