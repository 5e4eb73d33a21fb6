package com.base.media.processor.beauty

/** Saved face-beauty settings (levels 0..1, blur 0..6) and the filter with its level. */
data class BeautyModel(
    var filterName: String = "",
    var filterLevel: Double = 0.0,
    var blurLevel: Double = 0.0,
    var colorLevel: Double = 0.0,
    var cheekThinLevel: Double = 0.0,
    var eyeEnlargingLevel: Double = 0.0,
    var chinLevel: Double = 0.0,
    var foreHeadLevel: Double = 0.0
)
