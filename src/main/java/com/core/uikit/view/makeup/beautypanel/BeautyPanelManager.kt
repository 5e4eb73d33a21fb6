package com.core.uikit.view.makeup.beautypanel

/**
 * The beauty settings the panel shows and edits: the filter with a level per filter name, and the
 * face levels. Defaults are the beauty engine's usual ones.
 */
object BeautyPanelManager {
    const val DEFAULT_FILTER_LEVEL = 0.4f
    const val DEFAULT_BLUR_LEVEL = 4.2f
    const val MAX_BLUR_LEVEL = 6f
    const val DEFAULT_COLOR_LEVEL = 0.3f
    const val DEFAULT_CHEEK_THIN_LEVEL = 0f
    const val DEFAULT_EYE_ENLARGING_LEVEL = 0.4f
    const val DEFAULT_CHIN_LEVEL = 0.3f
    const val DEFAULT_FOREHEAD_LEVEL = 0.3f

    private var currentFilter = FilterType.ORIGIN
    private val filterLevels = HashMap<String, Float>()
    private var blurLevel = DEFAULT_BLUR_LEVEL
    private var colorLevel = DEFAULT_COLOR_LEVEL
    private var cheekThinLevel = DEFAULT_CHEEK_THIN_LEVEL
    private var eyeEnlargingLevel = DEFAULT_EYE_ENLARGING_LEVEL
    private var chinLevel = DEFAULT_CHIN_LEVEL
    private var foreHeadLevel = DEFAULT_FOREHEAD_LEVEL

    fun setFilter(filter: FilterType) {
        currentFilter = filter
    }

    fun getCurrentFilter(): FilterType = currentFilter

    /** Level per filter name; a filter without an entry uses [DEFAULT_FILTER_LEVEL]. */
    fun getFilterLevels(): MutableMap<String, Float> = filterLevels

    fun getFilterLevel(filter: FilterType = currentFilter): Float = filterLevels[filter.filterName] ?: DEFAULT_FILTER_LEVEL

    fun setBlurLevel(level: Float) { blurLevel = level }
    fun getBlurLevel(): Float = blurLevel

    fun setColorLevel(level: Float) { colorLevel = level }
    fun getColorLevel(): Float = colorLevel

    fun setCheekThinLevel(level: Float) { cheekThinLevel = level }
    fun getCheekThinLevel(): Float = cheekThinLevel

    fun setEyeEnlargingLevel(level: Float) { eyeEnlargingLevel = level }
    fun getEyeEnlargingLevel(): Float = eyeEnlargingLevel

    fun setChinLevel(level: Float) { chinLevel = level }
    fun getChinLevel(): Float = chinLevel

    fun setForeHeadLevel(level: Float) { foreHeadLevel = level }
    fun getForeHeadLevel(): Float = foreHeadLevel

    /** Back to the defaults: no filter, default levels. */
    fun reset() {
        currentFilter = FilterType.ORIGIN
        filterLevels.clear()
        blurLevel = DEFAULT_BLUR_LEVEL
        colorLevel = DEFAULT_COLOR_LEVEL
        cheekThinLevel = DEFAULT_CHEEK_THIN_LEVEL
        eyeEnlargingLevel = DEFAULT_EYE_ENLARGING_LEVEL
        chinLevel = DEFAULT_CHIN_LEVEL
        foreHeadLevel = DEFAULT_FOREHEAD_LEVEL
    }
}
