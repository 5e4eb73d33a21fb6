// Stand-in for MagicIndicator's PositionData (net.lucode.hackware.magicindicator, not served here):
// where one title sits inside the navigator, in pixels.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model

class PositionData(
    @JvmField var left: Int = 0,
    @JvmField var top: Int = 0,
    @JvmField var right: Int = 0,
    @JvmField var bottom: Int = 0
) {
    fun width() = right - left

    fun horizontalCenter() = left + width() / 2
}
