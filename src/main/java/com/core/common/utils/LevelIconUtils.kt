package com.core.common.utils

import com.oioilive.R

/** The badge of a wealth level: one colour for each ten levels (1-10, 11-20, ... 41 and up). */
object LevelIconUtils {
    private val icons = intArrayOf(
        R.drawable.ic_wealth_level_1, R.drawable.ic_wealth_level_2, R.drawable.ic_wealth_level_3,
        R.drawable.ic_wealth_level_4, R.drawable.ic_wealth_level_5
    )

    fun getWealthLevelIcon(level: Int?): Int {
        val tier = ((level ?: 1) - 1).coerceAtLeast(0) / 10
        return icons[tier.coerceAtMost(icons.size - 1)]
    }
}
