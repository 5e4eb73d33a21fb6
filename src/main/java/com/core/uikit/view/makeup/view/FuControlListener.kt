package com.core.uikit.view.makeup.view

import com.core.uikit.view.makeup.beautypanel.FilterType

/** What the beauty panel asks the beauty engine to apply as the user edits. */
interface FuControlListener {
    fun onFilterSelected(filter: FilterType, level: Float)
    fun onFilterLevelChanged(level: Float)
    /** Skin smoothing, 0..BeautyPanelManager.MAX_BLUR_LEVEL. */
    fun onBlurLevelChanged(level: Float)
    /** Whitening, 0..1; the levels below are 0..1 too. */
    fun onColorLevelChanged(level: Float)
    fun onCheekThinLevelChanged(level: Float)
    fun onEyeEnlargingLevelChanged(level: Float)
    fun onChinLevelChanged(level: Float)
    fun onForeHeadLevelChanged(level: Float)
}
